/*
 * Supplies one LocationGetter per component, created with its no-argument constructor.
 */
package com.telratix.loopdandroid.di.module;

import com.telratix.loopdandroid.general.util.LocationGetter;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
@Singleton
public class LocationGetterModule {

    @Provides
    @Singleton
    LocationGetter provideLocationGetter() {
        return new LocationGetter();
    }

}

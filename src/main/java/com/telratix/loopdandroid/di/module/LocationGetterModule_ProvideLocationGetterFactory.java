/*
 * Wraps LocationGetterModule.provideLocationGetter as a Provider for the graph.
 */
package com.telratix.loopdandroid.di.module;

import com.telratix.loopdandroid.general.util.LocationGetter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationGetterModule_ProvideLocationGetterFactory implements Factory<LocationGetter> {
  private final LocationGetterModule module;

  public LocationGetterModule_ProvideLocationGetterFactory(LocationGetterModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module on every get(), so a new LocationGetter results unless the component wraps
   * this factory in its singleton scope. A null result throws NullPointerException.
   */
  @Override public LocationGetter get() {  
    return Preconditions.checkNotNull(
        module.provideLocationGetter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationGetter> create(LocationGetterModule module) {  
    return new LocationGetterModule_ProvideLocationGetterFactory(module);
  }
}

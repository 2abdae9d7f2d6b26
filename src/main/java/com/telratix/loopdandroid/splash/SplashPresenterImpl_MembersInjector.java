/*
 * Sets the event and user service fields on an existing splash presenter, reading each from a
 * provider stored when the injector is made. Both providers are asked again on every injectMembers
 * call, in the order event service then user service.
 */
package com.telratix.loopdandroid.splash;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenterImpl_MembersInjector implements MembersInjector<SplashPresenterImpl> {
  private final Provider<EventService> eventServiceProvider;

  private final Provider<UserService> userServiceProvider;

  public SplashPresenterImpl_MembersInjector(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<SplashPresenterImpl> create(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
    // Adds nothing beyond the constructor; it returns the new injector typed as the
    // MembersInjector interface.
    return new SplashPresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(SplashPresenterImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }
}

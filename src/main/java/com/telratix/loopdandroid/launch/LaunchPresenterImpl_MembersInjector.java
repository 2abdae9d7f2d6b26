/*
 * Dagger members injector for LaunchPresenterImpl. It holds a provider for each of UserService and
 * EventService. injectMembers assigns the value from each provider's get() to the matching field
 * of an already constructed presenter.
 */
package com.telratix.loopdandroid.launch;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchPresenterImpl_MembersInjector implements MembersInjector<LaunchPresenterImpl> {
  private final Provider<UserService> userServiceProvider;
  private final Provider<EventService> eventServiceProvider;

  /**
   * The non-null checks are asserts, so they run only when assertions are enabled.
   */
  public LaunchPresenterImpl_MembersInjector(Provider<UserService> userServiceProvider, Provider<EventService> eventServiceProvider) {  
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;  
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
  }

  public static MembersInjector<LaunchPresenterImpl> create(Provider<UserService> userServiceProvider, Provider<EventService> eventServiceProvider) {  
       return new LaunchPresenterImpl_MembersInjector(userServiceProvider, eventServiceProvider);
  }

  @Override
  public void injectMembers(LaunchPresenterImpl instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userService is set before eventService, and get() is called once per field on every
    // injection.
    instance.userService = userServiceProvider.get();  
    instance.eventService = eventServiceProvider.get();
  }
}

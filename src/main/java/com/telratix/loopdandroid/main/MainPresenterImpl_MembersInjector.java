/*
 * Dagger members injector for MainPresenterImpl. It holds a provider for each of EventService and
 * UserService. injectMembers assigns the value from each provider's get() to the matching field of
 * an already constructed presenter.
 */
package com.telratix.loopdandroid.main;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenterImpl_MembersInjector implements MembersInjector<MainPresenterImpl> {
  private final Provider<EventService> eventServiceProvider;
  private final Provider<UserService> userServiceProvider;

  /**
   * The argument order here, EventService first, differs from the launch injector, and callers
   * must match it.
   */
  public MainPresenterImpl_MembersInjector(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;  
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<MainPresenterImpl> create(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
       return new MainPresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(MainPresenterImpl instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // eventService is set before userService, and each provider's get() runs once per injection.
    instance.eventService = eventServiceProvider.get();  
    instance.userService = userServiceProvider.get();
  }
}

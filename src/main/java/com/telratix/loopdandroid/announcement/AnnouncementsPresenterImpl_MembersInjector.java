/*
 * Fills the eventService and userService fields of an already constructed
 * AnnouncementsPresenterImpl, drawing one instance from each Provider when injectMembers runs.
 * create only wraps the constructor. Callers must run injectMembers before the presenter touches
 * either service, because until then both fields are unset.
 */
package com.telratix.loopdandroid.announcement;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementsPresenterImpl_MembersInjector implements MembersInjector<AnnouncementsPresenterImpl> {
  /**
   * Providers are kept instead of the services so each lookup happens at injection time; whether
   * repeated calls share one service depends on the Provider's own binding.
   */
  private final Provider<EventService> eventServiceProvider;
  private final Provider<UserService> userServiceProvider;

  public AnnouncementsPresenterImpl_MembersInjector(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
    // The asserts only run when assertions are enabled; otherwise a null Provider is stored and
    // fails later in injectMembers.
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<AnnouncementsPresenterImpl> create(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
    return new AnnouncementsPresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(AnnouncementsPresenterImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call assigns both fields, so injecting the same presenter twice replaces the earlier
    // services.
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }

}

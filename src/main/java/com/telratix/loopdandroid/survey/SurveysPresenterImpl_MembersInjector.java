/*
 * Sets the event and user service fields on an existing surveys presenter, reading each from a
 * provider stored at construction. The injector holds no other state, so one instance can serve
 * many presenters, each call asking both providers again.
 */
package com.telratix.loopdandroid.survey;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveysPresenterImpl_MembersInjector implements MembersInjector<SurveysPresenterImpl> {
  private final Provider<EventService> eventServiceProvider;

  private final Provider<UserService> userServiceProvider;

  public SurveysPresenterImpl_MembersInjector(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<SurveysPresenterImpl> create(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
    return new SurveysPresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(SurveysPresenterImpl instance) {  
    // Rejecting null first means neither provider is asked for a value when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }
}

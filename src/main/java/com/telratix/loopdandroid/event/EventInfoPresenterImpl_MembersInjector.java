/*
 * Fills the eventService and userService fields of an EventInfoPresenterImpl from two Provider
 * objects, following Dagger's MembersInjector contract. The providers are fixed at construction,
 * and the static create method is only a shorthand for the constructor. Each injectMembers call
 * asks both providers for values.
 */
package com.telratix.loopdandroid.event;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventInfoPresenterImpl_MembersInjector implements MembersInjector<EventInfoPresenterImpl> {
  private final Provider<EventService> eventServiceProvider;
  private final Provider<UserService> userServiceProvider;
  public EventInfoPresenterImpl_MembersInjector(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
      // These assert checks run only when the JVM has assertions enabled. Without them a null
      // provider is stored and the failure appears later, when injectMembers calls get on it.
      assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
      assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<EventInfoPresenterImpl> create(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
      return new EventInfoPresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
   }

  @Override
  public void injectMembers(EventInfoPresenterImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether two presenters share one service depends on how
    // the provider is scoped.
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }

}

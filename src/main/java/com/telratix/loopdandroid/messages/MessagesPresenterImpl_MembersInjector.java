/*
 * Fills the eventService and userService fields of an already built MessagesPresenterImpl from two
 * providers that are fixed at construction and asked again on every injectMembers call.
 */
package com.telratix.loopdandroid.messages;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagesPresenterImpl_MembersInjector implements MembersInjector<MessagesPresenterImpl> {
  
  private final Provider<EventService> eventServiceProvider;
  
  private final Provider<UserService> userServiceProvider;

  public MessagesPresenterImpl_MembersInjector(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
    // The asserts reject null providers only when assertions are enabled; otherwise a null
    // provider surfaces later as an exception inside injectMembers.
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<MessagesPresenterImpl> create(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
      return new MessagesPresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(MessagesPresenterImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether presenters share one service instance is
    // decided by the provider, not here.
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }

}

/*
 * Sets the event and user service fields on an existing second sign-up presenter, taking each
 * value from a provider captured when the injector is made. One injector can be reused on many
 * presenters, and each call asks both providers again.
 */
package com.telratix.loopdandroid.signup;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUp2PresenterImpl_MembersInjector implements MembersInjector<SignUp2PresenterImpl> {
  private final Provider<EventService> eventServiceProvider;

  private final Provider<UserService> userServiceProvider;

  public SignUp2PresenterImpl_MembersInjector(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
    // These asserts reject a null provider only when assertions are enabled; otherwise the null is
    // stored and fails later inside injectMembers.
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<SignUp2PresenterImpl> create(Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {  
    return new SignUp2PresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(SignUp2PresenterImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }
}

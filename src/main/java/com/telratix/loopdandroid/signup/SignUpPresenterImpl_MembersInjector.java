/*
 * Fills the eventService field of a SignUpPresenterImpl from the Provider given at construction,
 * asking the Provider once per injectMembers call.
 */
package com.telratix.loopdandroid.signup;

import com.telratix.loopdandroid.service.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpPresenterImpl_MembersInjector implements MembersInjector<SignUpPresenterImpl> {
  private final Provider<EventService> eventServiceProvider;

  public SignUpPresenterImpl_MembersInjector(Provider<EventService> eventServiceProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
  }

  public static MembersInjector<SignUpPresenterImpl> create(Provider<EventService> eventServiceProvider) {  
    return new SignUpPresenterImpl_MembersInjector(eventServiceProvider);
  }

  @Override
  public void injectMembers(SignUpPresenterImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether presenters share one EventService depends on the Provider's scope.
    instance.eventService = eventServiceProvider.get();
  }
}

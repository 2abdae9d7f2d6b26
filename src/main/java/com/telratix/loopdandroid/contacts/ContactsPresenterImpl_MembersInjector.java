/*
 * Fills the eventService and userService fields of an existing ContactsPresenterImpl, taking one
 * value from each of two Providers. create or the constructor stores the providers, and
 * injectMembers is then called for each presenter. Nothing is cached here, so every injection asks
 * the providers again, and they alone decide whether instances are shared.
 */
package com.telratix.loopdandroid.contacts;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsPresenterImpl_MembersInjector implements MembersInjector<ContactsPresenterImpl> {
  private final Provider<EventService> eventServiceProvider;
  private final Provider<UserService> userServiceProvider;

  public ContactsPresenterImpl_MembersInjector(
      Provider<EventService> eventServiceProvider,
      Provider<UserService> userServiceProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later in injectMembers.
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<ContactsPresenterImpl> create(
      Provider<EventService> eventServiceProvider,
      Provider<UserService> userServiceProvider) {  
    return new ContactsPresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(ContactsPresenterImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }
}

/*
 * Fills the eventService and userService fields of an AgendaPresenterImpl from two Providers
 * supplied once at construction. create returns a new injector. injectMembers assigns the fields
 * directly, so they cannot be private.
 */
package com.telratix.loopdandroid.agenda;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaPresenterImpl_MembersInjector
    implements MembersInjector<AgendaPresenterImpl> {
  private final Provider<EventService> eventServiceProvider;
  private final Provider<UserService> userServiceProvider;

  public AgendaPresenterImpl_MembersInjector(
      Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails later in injectMembers.
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<AgendaPresenterImpl> create(
      Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {
    return new AgendaPresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(AgendaPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether two presenters share a service depends on the
    // provider's binding.
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }
}

/*
 * Supplies an AgendaSearchPresenterImpl with its event and user services. The two Providers are
 * held from construction, and injectMembers assigns one value from each straight into the
 * instance's package-visible fields.
 */
package com.telratix.loopdandroid.agenda;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaSearchPresenterImpl_MembersInjector
    implements MembersInjector<AgendaSearchPresenterImpl> {
  private final Provider<EventService> eventServiceProvider;
  private final Provider<UserService> userServiceProvider;

  public AgendaSearchPresenterImpl_MembersInjector(
      Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {
    // These checks exist only with assertions enabled; without them a null provider is stored and
    // the failure moves to the first injection.
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<AgendaSearchPresenterImpl> create(
      Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {
    return new AgendaSearchPresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(AgendaSearchPresenterImpl instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }
}

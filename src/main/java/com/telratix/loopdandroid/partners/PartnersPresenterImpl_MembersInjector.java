/*
 * Gives a PartnersPresenterImpl its event and user services by pulling one value from each stored
 * provider and assigning it to the presenter's fields. create is a plain static factory over the
 * constructor. The presenter relies on injectMembers having run first, because nothing else in
 * this class sets those fields.
 */
package com.telratix.loopdandroid.partners;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnersPresenterImpl_MembersInjector implements MembersInjector<PartnersPresenterImpl> {
  private final Provider<EventService> eventServiceProvider;

  private final Provider<UserService> userServiceProvider;

  public PartnersPresenterImpl_MembersInjector(
      Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {
    // Checked only when assertions are enabled, so without them a null provider surfaces at the
    // first injectMembers call.
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<PartnersPresenterImpl> create(
      Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {
    return new PartnersPresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(PartnersPresenterImpl instance) {
    // Failing fast here means no provider is consulted for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches afresh from both providers, event service first, then user service.
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }
}

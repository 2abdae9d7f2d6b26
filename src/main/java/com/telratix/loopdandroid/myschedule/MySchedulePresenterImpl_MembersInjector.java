/*
 * Fills the event and user service fields of an existing MySchedulePresenterImpl from two
 * providers kept since construction. create only wraps the constructor. injectMembers asks each
 * provider for one value per call and writes it straight into the presenter's fields, so it must
 * run before the presenter touches either service.
 */
package com.telratix.loopdandroid.myschedule;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySchedulePresenterImpl_MembersInjector implements MembersInjector<MySchedulePresenterImpl> {
  private final Provider<EventService> eventServiceProvider;

  private final Provider<UserService> userServiceProvider;

  public MySchedulePresenterImpl_MembersInjector(
      Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later at get().
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<MySchedulePresenterImpl> create(
      Provider<EventService> eventServiceProvider, Provider<UserService> userServiceProvider) {
    return new MySchedulePresenterImpl_MembersInjector(eventServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(MySchedulePresenterImpl instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must be visible to this class in the same package.
    instance.eventService = eventServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }
}

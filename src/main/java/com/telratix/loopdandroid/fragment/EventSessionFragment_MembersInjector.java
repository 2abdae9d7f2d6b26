/*
 * Fills EventSessionFragment's mUserService and mEventService fields from Dagger providers. The
 * constructor keeps both providers. injectMembers rejects a null fragment and then takes a value
 * from each provider on every call. The two static helpers each set a single field from a provider
 * given by the caller. Whether fragments share one service instance depends on what each
 * provider's get() returns.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventSessionFragment_MembersInjector implements MembersInjector<EventSessionFragment> {
  private final Provider<UserService> mUserServiceProvider;
  private final Provider<EventService> mEventServiceProvider;

  public EventSessionFragment_MembersInjector(Provider<UserService> mUserServiceProvider, Provider<EventService> mEventServiceProvider) {  
    // Assertions run only when enabled; otherwise a null provider surfaces later, at get().
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mEventServiceProvider != null;
    this.mEventServiceProvider = mEventServiceProvider;
  }

  public static MembersInjector<EventSessionFragment> create(Provider<UserService> mUserServiceProvider, Provider<EventService> mEventServiceProvider) {  
      return new EventSessionFragment_MembersInjector(mUserServiceProvider, mEventServiceProvider);
  }

  @Override
  public void injectMembers(EventSessionFragment instance) {  
    // Checked explicitly so a null fragment fails with a clear message rather than at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
    instance.mEventService = mEventServiceProvider.get();
  }

  public static void injectMUserService(EventSessionFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * Sets only mEventService and leaves mUserService as it was.
   */
  public static void injectMEventService(EventSessionFragment instance, Provider<EventService> mEventServiceProvider) {
    instance.mEventService = mEventServiceProvider.get();
  }
}

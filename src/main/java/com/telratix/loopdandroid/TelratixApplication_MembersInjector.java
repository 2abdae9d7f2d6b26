/*
 * Implements Dagger's MembersInjector for TelratixApplication. It holds one Provider each for
 * EventService and UserService and, on injection, assigns a fresh get() result to the
 * mEventService and mUserService fields. Static helpers set a single field from a given provider.
 */
package com.telratix.loopdandroid;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TelratixApplication_MembersInjector implements MembersInjector<TelratixApplication> {
  private final Provider<EventService> mEventServiceProvider;
  private final Provider<UserService> mUserServiceProvider;

  public TelratixApplication_MembersInjector(
      Provider<EventService> mEventServiceProvider, Provider<UserService> mUserServiceProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later on get().
    assert mEventServiceProvider != null;
    this.mEventServiceProvider = mEventServiceProvider;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<TelratixApplication> create(
      Provider<EventService> mEventServiceProvider, Provider<UserService> mUserServiceProvider) {  
      return new TelratixApplication_MembersInjector(mEventServiceProvider, mUserServiceProvider);
  }

  /**
   * Rejects a null instance with NullPointerException and then calls each provider exactly once.
   */
  @Override
  public void injectMembers(TelratixApplication instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventService = mEventServiceProvider.get();
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check on the instance or provider, and it sets only
   * mEventService.
   */
  public static void injectMEventService(TelratixApplication instance, Provider<EventService> mEventServiceProvider) {
    instance.mEventService = mEventServiceProvider.get();
  }

  public static void injectMUserService(TelratixApplication instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

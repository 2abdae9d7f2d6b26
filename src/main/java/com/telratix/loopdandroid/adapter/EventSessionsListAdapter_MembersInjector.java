/*
 * Sets the mUserService field of an EventSessionsListAdapter from a UserService Provider; the
 * adapter's constructor triggers it through its component. Each injection makes a fresh get() call
 * on the provider.
 */
package com.telratix.loopdandroid.adapter;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventSessionsListAdapter_MembersInjector implements MembersInjector<EventSessionsListAdapter> {
  private final Provider<UserService> mUserServiceProvider;

  public EventSessionsListAdapter_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  @Override
  public void injectMembers(EventSessionsListAdapter instance) {  
    // A null instance fails at once with a message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  public static MembersInjector<EventSessionsListAdapter> create(Provider<UserService> mUserServiceProvider) {  
      return new EventSessionsListAdapter_MembersInjector(mUserServiceProvider);
  }

  /**
   * Static variant that writes the field directly, without the null check that injectMembers
   * makes.
   */
  public static void injectMUserService(EventSessionsListAdapter instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

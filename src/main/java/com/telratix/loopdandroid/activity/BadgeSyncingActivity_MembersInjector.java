/*
 * Sets BadgeSyncingActivity's injected mUserService from a Dagger provider, through either
 * injectMembers or the static helper.
 */
package com.telratix.loopdandroid.activity;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgeSyncingActivity_MembersInjector implements MembersInjector<BadgeSyncingActivity> {
  private final Provider<UserService> mUserServiceProvider;

  public BadgeSyncingActivity_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    // The assert is checked only when Java assertions are enabled.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<BadgeSyncingActivity> create(Provider<UserService> mUserServiceProvider) {  
      return new BadgeSyncingActivity_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(BadgeSyncingActivity instance) {  
    // A null activity throws before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();    
  }

  /**
   * Unlike injectMembers, this does not check the activity for null.
   */
  public static void injectMUserService(BadgeSyncingActivity instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

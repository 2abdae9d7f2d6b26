/*
 * Supplies LocationService.mUserService from a single Provider, either when injectMembers is
 * called on a service instance or through the static injectMUserService helper.
 */
package com.telratix.loopdandroid.androidservice;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationService_MembersInjector implements MembersInjector<LocationService> {
  private final Provider<UserService> mUserServiceProvider;

  public LocationService_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  /**
   * Only wraps the Provider; no UserService is requested until injection.
   */
  public static MembersInjector<LocationService> create(Provider<UserService> mUserServiceProvider) {  
    return new LocationService_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(LocationService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * There is no null check here, so a null instance fails with NullPointerException on the field
   * write, and each call asks the Provider for a value again.
   */
  public static void injectMUserService(LocationService instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

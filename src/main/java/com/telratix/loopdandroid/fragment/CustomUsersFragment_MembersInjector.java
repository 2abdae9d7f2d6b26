/*
 * Supplies CustomUsersFragment with its UserService by assigning mUserService from a Dagger
 * Provider. injectMembers rejects a null instance with a NullPointerException. It calls get() on
 * each injection, so whether instances share one service depends on the provider's scope.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomUsersFragment_MembersInjector implements MembersInjector<CustomUsersFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public CustomUsersFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<CustomUsersFragment> create(Provider<UserService> mUserServiceProvider) {  
    return new CustomUsersFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(CustomUsersFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * Makes the same assignment as injectMembers, without the null check.
   */
  public static void injectMUserService(CustomUsersFragment instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

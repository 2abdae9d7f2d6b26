/*
 * Sets FriendRequestsFragment's mUserService field from a Provider, either through a
 * MembersInjector built by create or through the static injectMUserService helper. Each call takes
 * its value from the provider's get, so whether instances are shared depends on that provider.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendRequestsFragment_MembersInjector implements MembersInjector<FriendRequestsFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public FriendRequestsFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<FriendRequestsFragment> create(Provider<UserService> mUserServiceProvider) {  
      return new FriendRequestsFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(FriendRequestsFragment instance) {  
    // A null fragment fails at once with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();  
  }

  /**
   * Unlike injectMembers, this helper does not check instance for null.
   */
  public static void injectMUserService(FriendRequestsFragment instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

/*
 * Injects the fragment's user service for Dagger. It keeps a provider and, on each injection, asks
 * that provider for a value and stores it in the fragment's mUserService field.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteFriendsFragment_MembersInjector implements MembersInjector<InviteFriendsFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public InviteFriendsFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<InviteFriendsFragment> create(Provider<UserService> mUserServiceProvider) {  
      return new InviteFriendsFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(InviteFriendsFragment instance) {  
    // A null fragment is rejected with an exception before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * A static form of the same field assignment that takes the provider as an argument; it has no
   * null check on the fragment.
   */
  public static void injectMUserService(InviteFriendsFragment instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

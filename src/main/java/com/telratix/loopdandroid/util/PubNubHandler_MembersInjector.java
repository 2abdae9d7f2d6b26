/*
 * Sets the mUserService field of a PubNubHandler from a Provider. injectMembers rejects a null
 * target and pulls a value from the provider on each call. injectMUserService does the same for
 * that one field, without the null check.
 */
package com.telratix.loopdandroid.util;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PubNubHandler_MembersInjector
    implements MembersInjector<PubNubHandler> {
  private final Provider<UserService> mUserServiceProvider;

  public PubNubHandler_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    // Checked only when Java assertions are enabled.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<PubNubHandler> create(Provider<UserService> mUserServiceProvider) {  
      return new PubNubHandler_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(PubNubHandler instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMUserService(PubNubHandler instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

/*
 * Fills the fragment's injected UserService field from a provider. injectMembers rejects a null
 * instance and sets the field. The static injectMUserService sets the same field for a caller that
 * holds its own provider.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GamesFragment_MembersInjector implements MembersInjector<GamesFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public GamesFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<GamesFragment> create(Provider<UserService> mUserServiceProvider) {  
      return new GamesFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(GamesFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection, so the fragment receives whatever instance the provider's
    // scope yields.
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMUserService(GamesFragment instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

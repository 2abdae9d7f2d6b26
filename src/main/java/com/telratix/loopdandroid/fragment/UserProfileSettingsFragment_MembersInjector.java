/*
 * Sets the UserService field of a UserProfileSettingsFragment from a provider: create wraps the
 * provider in an injector, and both injectMembers and the static injectMUserService store
 * provider.get() into the fragment's mUserService.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileSettingsFragment_MembersInjector implements MembersInjector<UserProfileSettingsFragment> {
  private final Provider<UserService> mUserServiceProvider;
  
  public UserProfileSettingsFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<UserProfileSettingsFragment> create(Provider<UserService> mUserServiceProvider) {  
      return new UserProfileSettingsFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(UserProfileSettingsFragment instance) {  
    // A null fragment fails at once with a clear message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMUserService(UserProfileSettingsFragment instance, Provider<UserService> mUserServiceProvider) {
    // Unlike injectMembers, this static form does no null check on instance.
    instance.mUserService = mUserServiceProvider.get();
  }
}

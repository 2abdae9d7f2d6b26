/*
 * Fills TextMenuItemFragment's injected user service field from a Dagger provider. injectMembers
 * null-checks the fragment and assigns provider.get(). The static injectMUserService does the same
 * from a caller-supplied provider, without the check.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextMenuItemFragment_MembersInjector implements MembersInjector<TextMenuItemFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public TextMenuItemFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    // This only runs with assertions enabled. Otherwise a null provider gets through and fails
    // later, at get().
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<TextMenuItemFragment> create(Provider<UserService> mUserServiceProvider) {  
      return new TextMenuItemFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(TextMenuItemFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMUserService(
      TextMenuItemFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

/*
 * Copies a UserService taken from a provider into UserNoteCardFragment's mUserService field,
 * either through an injector instance or through the static helper.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets UserNoteCardFragment's injected UserService field from a provider.
 */
public final class UserNoteCardFragment_MembersInjector
    implements MembersInjector<UserNoteCardFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public UserNoteCardFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  @Override
  public void injectMembers(UserNoteCardFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether fragments share one UserService instance depends
    // on the provider's scope.
    instance.mUserService = mUserServiceProvider.get();
  }

  public static MembersInjector<UserNoteCardFragment> create(
      Provider<UserService> mUserServiceProvider) {
    return new UserNoteCardFragment_MembersInjector(mUserServiceProvider);
  }

  /**
   * This static form lets a caller that already holds a provider set the field without building an
   * injector.
   */
  public static void injectMUserService(
      UserNoteCardFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

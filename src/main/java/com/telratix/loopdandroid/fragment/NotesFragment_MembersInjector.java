/*
 * Dagger members injector for NotesFragment. It holds a Provider<UserService>, and injectMembers
 * stores the provider's value in the fragment's package-visible mUserService field. A null
 * fragment raises NullPointerException.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotesFragment_MembersInjector implements MembersInjector<NotesFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public NotesFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<NotesFragment> create(Provider<UserService> mUserServiceProvider) {  
      return new NotesFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(NotesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * Static variant that sets the same field without an injector instance and without the null
   * check.
   */
  public static void injectMUserService(NotesFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

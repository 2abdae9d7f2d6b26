/*
 * Fills the injected mUserService field of DiscoverListDialogFragment from a Dagger Provider.
 * injectMembers throws a NullPointerException for a null fragment. The static injectMUserService
 * sets the same field with no null check.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverListDialogFragment_MembersInjector implements MembersInjector<DiscoverListDialogFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public DiscoverListDialogFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    // The non-null check is a Java assert, so it has effect only when assertions are enabled at
    // runtime.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<DiscoverListDialogFragment> create(Provider<UserService> mUserServiceProvider) {  
      return new DiscoverListDialogFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(DiscoverListDialogFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh value from the provider, so the provider's scope decides whether
    // fragments share one UserService.
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMUserService(DiscoverListDialogFragment instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

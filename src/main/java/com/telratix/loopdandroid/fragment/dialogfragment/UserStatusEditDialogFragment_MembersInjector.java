/*
 * Supplies mUserService to UserStatusEditDialogFragment from a Dagger Provider. injectMembers
 * rejects a null instance, then assigns the provider's get result. The static injectMUserService
 * does the same assignment for a caller-given provider, without the null check. The constructor
 * stores the provider and asserts it is non-null, which takes effect only when Java assertions are
 * enabled.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserStatusEditDialogFragment_MembersInjector implements MembersInjector<UserStatusEditDialogFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public UserStatusEditDialogFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<UserStatusEditDialogFragment> create(Provider<UserService> mUserServiceProvider) {  
    return new UserStatusEditDialogFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(UserStatusEditDialogFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so what is shared between instances depends on the
    // provider's scope.
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMUserService(
      UserStatusEditDialogFragment instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

/*
 * Sets the export dialog's mUserService from a Provider when the dialog's onCreate runs injection.
 * Each call asks the provider again, so whether dialogs share one service depends on the
 * provider's scope.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportContactsDialogFragment_MembersInjector implements MembersInjector<ExportContactsDialogFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public ExportContactsDialogFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {
    // The assert is checked only when assertions are enabled; otherwise a null provider surfaces
    // later, when get is called.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<ExportContactsDialogFragment> create(Provider<UserService> mUserServiceProvider) {
      return new ExportContactsDialogFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(ExportContactsDialogFragment instance) {
    // Fails with a clear message instead of a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * A static variant that assigns the field without the null check on instance.
   */
  public static void injectMUserService(ExportContactsDialogFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

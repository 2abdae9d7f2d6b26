/*
 * Gives SurveyDialogFragment its UserService. Each call to injectMembers fetches an instance from
 * the provider and assigns it to the fragment's mUserService field, and injectMUserService does
 * the same for a provider passed in.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyDialogFragment_MembersInjector implements
    MembersInjector<SurveyDialogFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public SurveyDialogFragment_MembersInjector(
      Provider<UserService> mUserServiceProvider) {
    // Only checked when Java assertions are enabled.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<SurveyDialogFragment> create(
      Provider<UserService> mUserServiceProvider) {
    return new SurveyDialogFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(SurveyDialogFragment instance) {
    // Rejects a null fragment with an explicit message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null.
   */
  public static void injectMUserService(
      SurveyDialogFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

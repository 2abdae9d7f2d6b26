/*
 * Supplies ForgotPasswordPresenterImpl with its UserService: a provider is stored at construction
 * or through create, and each injectMembers call pulls one instance from it into the presenter's
 * mUserService field.
 */
package com.telratix.loopdandroid.forgotpassword;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordPresenterImpl_MembersInjector
    implements MembersInjector<ForgotPasswordPresenterImpl> {
  private final Provider<UserService> mUserServiceProvider;

  public ForgotPasswordPresenterImpl_MembersInjector(Provider<UserService> mUserServiceProvider) {
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<ForgotPasswordPresenterImpl> create(
      Provider<UserService> mUserServiceProvider) {
    return new ForgotPasswordPresenterImpl_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether presenters share one UserService depends on
    // how the provider is scoped.
    instance.mUserService = mUserServiceProvider.get();
  }
}

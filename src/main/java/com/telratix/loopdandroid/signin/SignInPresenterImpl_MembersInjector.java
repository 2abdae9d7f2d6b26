/*
 * Fills the user service field of an already built sign-in presenter, taking the value from a
 * provider handed in at creation. The provider is stored once and asked for a value on each
 * injectMembers call.
 */
package com.telratix.loopdandroid.signin;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInPresenterImpl_MembersInjector implements MembersInjector<SignInPresenterImpl> {
  private final Provider<UserService> userServiceProvider;

  public SignInPresenterImpl_MembersInjector(Provider<UserService> userServiceProvider) {  
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<SignInPresenterImpl> create(Provider<UserService> userServiceProvider) {  
    return new SignInPresenterImpl_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(SignInPresenterImpl instance) {  
    // A null target is rejected before the provider is touched, so no value is fetched for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userService = userServiceProvider.get();
  }
}

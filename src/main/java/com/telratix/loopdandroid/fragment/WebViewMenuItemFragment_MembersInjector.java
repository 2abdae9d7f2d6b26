/*
 * Fills WebViewMenuItemFragment's injected user service field from a Dagger provider. create
 * builds one injector around a provider, and injectMembers asks that provider for a value on every
 * call. Whether two fragments share a service therefore depends on the provider's scope. The
 * static injectMUserService makes the same assignment with a provider passed in by the caller.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewMenuItemFragment_MembersInjector implements MembersInjector<WebViewMenuItemFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public WebViewMenuItemFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    // This assert only runs when Java assertions are enabled.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<WebViewMenuItemFragment> create(Provider<UserService> mUserServiceProvider) {
      return new WebViewMenuItemFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(WebViewMenuItemFragment instance) {  
    // A null target fails at once with a clear message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null before writing the field.
   */
  public static void injectMUserService(WebViewMenuItemFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

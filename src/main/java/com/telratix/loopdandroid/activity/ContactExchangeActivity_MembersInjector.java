/*
 * Sets the mUserService field of a ContactExchangeActivity from a Provider. Callers either get an
 * instance through create and call injectMembers, or call the static injectMUserService. Each call
 * asks the provider again, so whether activities share one UserService is up to that provider.
 */
package com.telratix.loopdandroid.activity;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactExchangeActivity_MembersInjector implements MembersInjector<ContactExchangeActivity> {
  private final Provider<UserService> mUserServiceProvider;

  public ContactExchangeActivity_MembersInjector(Provider<UserService> mUserServiceProvider) {
    // This check runs only when Java assertions are enabled.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<ContactExchangeActivity> create(Provider<UserService> mUserServiceProvider) {
    return new ContactExchangeActivity_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(ContactExchangeActivity instance) {
    // A null activity fails fast here, instead of with a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this path does not check instance for null first.
   */
  public static void injectMUserService(ContactExchangeActivity instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

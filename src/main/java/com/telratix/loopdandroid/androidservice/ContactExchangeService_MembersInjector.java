/*
 * Writes a UserService from one Provider into ContactExchangeService.mUserService. It does so
 * either through the instance method injectMembers or through the static injectMUserService
 * helper.
 */
package com.telratix.loopdandroid.androidservice;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactExchangeService_MembersInjector implements MembersInjector<ContactExchangeService> {
  private final Provider<UserService> mUserServiceProvider;

  public ContactExchangeService_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  /**
   * Only wraps the Provider; no service is fetched until injection.
   */
  public static MembersInjector<ContactExchangeService> create(Provider<UserService> mUserServiceProvider) {  
    return new ContactExchangeService_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(ContactExchangeService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * There is no explicit null check here, so a null instance fails with NullPointerException at
   * the field write.
   */
  public static void injectMUserService(ContactExchangeService instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

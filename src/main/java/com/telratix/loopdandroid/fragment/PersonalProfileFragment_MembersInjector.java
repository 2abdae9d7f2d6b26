/*
 * Dagger members injector for PersonalProfileFragment. injectMembers takes a UserService from its
 * Provider and writes it into the fragment's package-visible mUserService field.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalProfileFragment_MembersInjector implements MembersInjector<PersonalProfileFragment> {
  private final Provider<UserService> mUserServiceProvider;
  
  public PersonalProfileFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    // The assert only runs when assertions are enabled, so in normal runs a null provider is
    // accepted here.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<PersonalProfileFragment> create(Provider<UserService> mUserServiceProvider) {  
      return new PersonalProfileFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(PersonalProfileFragment instance) {  
    // Injecting into null fails at once with a NullPointerException, rather than later on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * Sets the single field without the null check that injectMembers performs.
   */
  public static void injectMUserService(PersonalProfileFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

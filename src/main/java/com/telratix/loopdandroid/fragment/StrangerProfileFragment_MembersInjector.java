/*
 * Dagger members injector for StrangerProfileFragment. It holds one Provider each for UserService
 * and LocationGetter. injectMembers fills both of the fragment's package-visible fields, taking a
 * value from each provider. The two static helpers each set one field by itself.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StrangerProfileFragment_MembersInjector implements MembersInjector<StrangerProfileFragment> {
  private final Provider<UserService> mUserServiceProvider;
  /**
   * Supplies the LocationGetter used before a request is sent, when the user has no stored
   * location.
   */
  private final Provider<LocationGetter> mLocationGetterProvider;
  
  public StrangerProfileFragment_MembersInjector(Provider<UserService> mUserServiceProvider, Provider<LocationGetter> mLocationGetterProvider) {  
    // Both asserts are active only when assertions are enabled; otherwise null providers are
    // stored as they are.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mLocationGetterProvider != null;
    this.mLocationGetterProvider = mLocationGetterProvider;
  }

  public static MembersInjector<StrangerProfileFragment> create(Provider<UserService> mUserServiceProvider, Provider<LocationGetter> mLocationGetterProvider) {  
      return new StrangerProfileFragment_MembersInjector(mUserServiceProvider, mLocationGetterProvider);
  }

  @Override
  public void injectMembers(StrangerProfileFragment instance) {  
    // A null target fails here with a NullPointerException before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // UserService is set first, then LocationGetter; each get() call happens once per injection.
    instance.mUserService = mUserServiceProvider.get();
    instance.mLocationGetter = mLocationGetterProvider.get();
  }

  /**
   * Sets only mUserService and skips the null check on the instance.
   */
  public static void injectMUserService(StrangerProfileFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * Sets only mLocationGetter, likewise without checking the instance.
   */
  public static void injectMLocationGetter(StrangerProfileFragment instance, Provider<LocationGetter> mLocationGetterProvider) {
    instance.mLocationGetter = mLocationGetterProvider.get();
  }
}

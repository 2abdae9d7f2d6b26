/*
 * Fills DiscoverFragment's two injected fields, mUserService and mLocationGetter, from Dagger
 * providers. The constructor keeps the providers. injectMembers takes a value from each provider
 * on every call and throws on a null fragment. The two static methods each set one field from a
 * provider given by the caller. Whether the values are shared between fragments depends on how
 * each provider's get() behaves.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  private final Provider<UserService> mUserServiceProvider;
  private final Provider<LocationGetter> mLocationGetterProvider;

  public DiscoverFragment_MembersInjector(Provider<UserService> mUserServiceProvider, Provider<LocationGetter> mLocationGetterProvider) {  
    // Assertions run only when enabled; otherwise a null provider fails later, at get().
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mLocationGetterProvider != null;
    this.mLocationGetterProvider = mLocationGetterProvider;
  }

  public static MembersInjector<DiscoverFragment> create(Provider<UserService> mUserServiceProvider, Provider<LocationGetter> mLocationGetterProvider) {  
      return new DiscoverFragment_MembersInjector(mUserServiceProvider, mLocationGetterProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {  
    // Checked explicitly so a null fragment fails with a clear message rather than at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
    instance.mLocationGetter = mLocationGetterProvider.get();
  }

  /**
   * Sets only mUserService and leaves mLocationGetter as it was.
   */
  public static void injectMUserService(DiscoverFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMLocationGetter(DiscoverFragment instance, Provider<LocationGetter> mLocationGetterProvider) {
    instance.mLocationGetter = mLocationGetterProvider.get();
  }
}

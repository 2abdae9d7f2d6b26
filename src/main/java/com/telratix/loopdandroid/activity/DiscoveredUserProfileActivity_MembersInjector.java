/*
 * Fills the activity's two injected fields from providers. injectMembers sets both from fresh
 * get() calls, while the static helpers set one field each. The fields are package-private in the
 * activity, which lets this class in the same package assign them directly.
 */
package com.telratix.loopdandroid.activity;

import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveredUserProfileActivity_MembersInjector implements MembersInjector<DiscoveredUserProfileActivity> {
  private final Provider<UserService> mUserServiceProvider;
  private final Provider<LocationGetter> mLocationGetterProvider;

  public DiscoveredUserProfileActivity_MembersInjector(Provider<UserService> mUserServiceProvider, Provider<LocationGetter> mLocationGetterProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider shows
    // up as a NullPointerException at injection time.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mLocationGetterProvider != null;
    this.mLocationGetterProvider = mLocationGetterProvider;
  }

  public static MembersInjector<DiscoveredUserProfileActivity> create(Provider<UserService> mUserServiceProvider, Provider<LocationGetter> mLocationGetterProvider) {  
      return new DiscoveredUserProfileActivity_MembersInjector(mUserServiceProvider, mLocationGetterProvider);
  }

  @Override
  public void injectMembers(DiscoveredUserProfileActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each call asks the providers anew, so whether activities share an instance depends on how
      // the providers are scoped.
      instance.mUserService = mUserServiceProvider.get();
      instance.mLocationGetter = mLocationGetterProvider.get();
    }
  }

  public static void injectMUserService(DiscoveredUserProfileActivity instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMLocationGetter(DiscoveredUserProfileActivity instance, Provider<LocationGetter> mLocationGetterProvider) {  
    instance.mLocationGetter = mLocationGetterProvider.get();
  }
}

/*
 * Sets the two @Inject fields of TelratixGcmIntentService, mEventService and mUserService, from
 * the providers given at construction. injectMembers reads each provider once per call.
 */
package com.telratix.loopdandroid.util;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TelratixGcmIntentService_MembersInjector implements MembersInjector<TelratixGcmIntentService> {
  private final Provider<EventService> mEventServiceProvider;
  private final Provider<UserService> mUserServiceProvider;

  public TelratixGcmIntentService_MembersInjector(Provider<EventService> mEventServiceProvider, Provider<UserService> mUserServiceProvider) {  
    // These asserts check for null providers only when Java assertions are enabled. Otherwise a
    // null provider fails later, with a NullPointerException in injectMembers.
    assert mEventServiceProvider != null;
    this.mEventServiceProvider = mEventServiceProvider;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<TelratixGcmIntentService> create(Provider<EventService> mEventServiceProvider, Provider<UserService> mUserServiceProvider) {  
      return new TelratixGcmIntentService_MembersInjector(mEventServiceProvider, mUserServiceProvider);
  }

  @Override
  public void injectMembers(TelratixGcmIntentService instance) {  
    // A null service throws NullPointerException before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventService = mEventServiceProvider.get();
    instance.mUserService = mUserServiceProvider.get();
  }

  /**
   * Static variants that each set a single field and skip the null check.
   */
  public static void injectMEventService(TelratixGcmIntentService instance, Provider<EventService> mEventServiceProvider) {  
    instance.mEventService = mEventServiceProvider.get();
  }

  public static void injectMUserService(TelratixGcmIntentService instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}

/*
 * Fills AnnouncementsActivity's two @Inject fields from Dagger providers, each get() call
 * supplying the value. injectMembers sets both fields at once, and the static helpers set one
 * field each.
 */
package com.telratix.loopdandroid.activity;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementsActivity_MembersInjector implements MembersInjector<AnnouncementsActivity> {
  private final Provider<EventService> mEventServiceProvider;
  private final Provider<UserService> mUserServiceProvider;

  public AnnouncementsActivity_MembersInjector(Provider<EventService> mEventServiceProvider, Provider<UserService> mUserServiceProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert mEventServiceProvider != null;
    this.mEventServiceProvider = mEventServiceProvider;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<AnnouncementsActivity> create(Provider<EventService> mEventServiceProvider, Provider<UserService> mUserServiceProvider) {  
      return new AnnouncementsActivity_MembersInjector(mEventServiceProvider, mUserServiceProvider);
  }

  @Override
  public void injectMembers(AnnouncementsActivity instance) {  
    // A null activity throws NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventService = mEventServiceProvider.get();    
    instance.mUserService = mUserServiceProvider.get();    
  }

  /**
   * Sets only mEventService and performs no null check on the activity.
   */
  public static void injectMEventService(AnnouncementsActivity instance, Provider<EventService> mEventServiceProvider) {
    instance.mEventService = mEventServiceProvider.get();
  }

  public static void injectMUserService(AnnouncementsActivity instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

/*
 * Fills SpeakerActivity's mEventService, mUserService and mLocationGetter fields from three Dagger
 * providers. The constructor, or create, stores the providers. injectMembers pulls one value from
 * each provider on every call and assigns all three fields. The static inject methods each set a
 * single field from a provider supplied by the caller.
 */
package com.telratix.loopdandroid.activity;

import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeakerActivity_MembersInjector implements MembersInjector<SpeakerActivity> {
  private final Provider<EventService> mEventServiceProvider;

  private final Provider<UserService> mUserServiceProvider;

  private final Provider<LocationGetter> mLocationGetterProvider;

  public SpeakerActivity_MembersInjector(
      Provider<EventService> mEventServiceProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<LocationGetter> mLocationGetterProvider) {
    // These asserts run only when Java assertions are enabled; without them a null provider is
    // stored and fails later, when get is called on it.
    assert mEventServiceProvider != null;
    this.mEventServiceProvider = mEventServiceProvider;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mLocationGetterProvider != null;
    this.mLocationGetterProvider = mLocationGetterProvider;
  }

  public static MembersInjector<SpeakerActivity> create(
      Provider<EventService> mEventServiceProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<LocationGetter> mLocationGetterProvider) {
    return new SpeakerActivity_MembersInjector(
        mEventServiceProvider, mUserServiceProvider, mLocationGetterProvider);
  }

  @Override
  public void injectMembers(SpeakerActivity instance) {
    // A null activity is rejected up front with this message, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventService = mEventServiceProvider.get();
    instance.mUserService = mUserServiceProvider.get();
    instance.mLocationGetter = mLocationGetterProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do not check the activity for null before
   * assigning.
   */
  public static void injectMEventService(
      SpeakerActivity instance, Provider<EventService> mEventServiceProvider) {
    instance.mEventService = mEventServiceProvider.get();
  }

  public static void injectMUserService(
      SpeakerActivity instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMLocationGetter(
      SpeakerActivity instance, Provider<LocationGetter> mLocationGetterProvider) {
    instance.mLocationGetter = mLocationGetterProvider.get();
  }
}

/*
 * Fills the two injected service fields of a SurveyFragment from Dagger providers. The constructor
 * or create stores one provider per field; injectMembers then calls get() on each and assigns the
 * results. The static injectM... methods set a single field from a provider the caller passes in.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyFragment_MembersInjector implements MembersInjector<SurveyFragment> {
  private final Provider<UserService> mUserServiceProvider;
  private final Provider<EventService> mEventServiceProvider;

  public SurveyFragment_MembersInjector(Provider<UserService> mUserServiceProvider, Provider<EventService> mEventServiceProvider) {  
    // These asserts only run when assertions are enabled, so without them a null provider is
    // accepted here and fails later at get().
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mEventServiceProvider != null;
    this.mEventServiceProvider = mEventServiceProvider;
  }

  public static MembersInjector<SurveyFragment> create(Provider<UserService> mUserServiceProvider, Provider<EventService> mEventServiceProvider) {  
      return new SurveyFragment_MembersInjector(mUserServiceProvider, mEventServiceProvider);
  }

  @Override
  public void injectMembers(SurveyFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The user service is assigned first, so if its provider throws, the event service field is
    // left unset.
    instance.mUserService = mUserServiceProvider.get();
    instance.mEventService = mEventServiceProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do no null check on the fragment.
   */
  public static void injectMUserService(
      SurveyFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMEventService(
      SurveyFragment instance, Provider<EventService> mEventServiceProvider) {
    instance.mEventService = mEventServiceProvider.get();
  }
}

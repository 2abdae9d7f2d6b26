/*
 * Supplies the UserService dependency to a ConversationFragment by assigning its package-private
 * mUserService field from a Provider. create wraps one provider, and injectMembers and the static
 * injectMUserService both call get on it at every injection, so the provider decides whether
 * instances are shared.
 */
package com.telratix.loopdandroid.fragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationFragment_MembersInjector
    implements MembersInjector<ConversationFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public ConversationFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  @Override
  public void injectMembers(ConversationFragment instance) {
    // A null instance fails at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  public static MembersInjector<ConversationFragment> create(
      Provider<UserService> mUserServiceProvider) {
    return new ConversationFragment_MembersInjector(mUserServiceProvider);
  }

  public static void injectMUserService(
      ConversationFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

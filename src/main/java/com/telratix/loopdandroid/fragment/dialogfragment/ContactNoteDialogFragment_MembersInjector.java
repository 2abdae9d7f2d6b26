/*
 * A Dagger member injector that fills ContactNoteDialogFragment's mUserService field from a
 * Provider. injectMembers rejects a null fragment and calls the provider's get on every call. The
 * static injectMUserService makes the same assignment with a provider passed in directly and no
 * null check.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactNoteDialogFragment_MembersInjector implements MembersInjector<ContactNoteDialogFragment> {
  private final Provider<UserService> mUserServiceProvider;
  public ContactNoteDialogFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    // The assert runs only when Java assertions are enabled; otherwise a null provider fails
    // later, at injection.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<ContactNoteDialogFragment> create(Provider<UserService> mUserServiceProvider) {  
    return new ContactNoteDialogFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(ContactNoteDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMUserService(ContactNoteDialogFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}

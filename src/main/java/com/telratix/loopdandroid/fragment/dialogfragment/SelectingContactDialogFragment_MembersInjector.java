/*
 * Fills SelectingContactDialogFragment's mUserService field from a Dagger Provider. injectMembers
 * rejects a null instance with a NullPointerException, then assigns provider.get(). create builds
 * an injector around a provider. injectMUserService makes the same assignment statically, without
 * the null check.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectingContactDialogFragment_MembersInjector implements MembersInjector<SelectingContactDialogFragment> {
    private final Provider<UserService> mUserServiceProvider;

    public SelectingContactDialogFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {
        // This check runs only when Java assertions are enabled. Otherwise a null provider fails
        // later, at get().
        assert mUserServiceProvider != null;
        this.mUserServiceProvider = mUserServiceProvider;
    }

    @Override
    public void injectMembers(SelectingContactDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mUserService = mUserServiceProvider.get();
    }

    public static MembersInjector<SelectingContactDialogFragment> create(Provider<UserService> mUserServiceProvider) {
        return new SelectingContactDialogFragment_MembersInjector(mUserServiceProvider);
    }

    public static void injectMUserService(SelectingContactDialogFragment instance, Provider<UserService> mUserServiceProvider) {
        instance.mUserService = mUserServiceProvider.get();
    }
}

/*
 * Sets the UserService field of InterestEditDialogFragment from a Provider. injectMembers rejects
 * a null target, then assigns whatever the provider's get() returns on that call.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import com.telratix.loopdandroid.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestEditDialogFragment_MembersInjector implements MembersInjector<InterestEditDialogFragment> {
    private final Provider<UserService> mUserServiceProvider;

    public InterestEditDialogFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {
        assert mUserServiceProvider != null;
        this.mUserServiceProvider = mUserServiceProvider;
    }

    public static MembersInjector<InterestEditDialogFragment> create(Provider<UserService> mUserServiceProvider) {
        return new InterestEditDialogFragment_MembersInjector(mUserServiceProvider);
    }

    @Override
    public void injectMembers(InterestEditDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is package-private, so this class, in the same package, can assign it
        // directly.
        instance.mUserService = mUserServiceProvider.get();
    }

    /**
     * Same assignment as injectMembers, but with the provider passed in and no null check on
     * instance.
     */
    public static void injectMUserService(InterestEditDialogFragment instance, Provider<UserService> mUserServiceProvider) {
        instance.mUserService = mUserServiceProvider.get();
    }
}

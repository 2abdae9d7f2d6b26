/*
 * Shows a user profile in one of three modes: the signed-in user's own profile, a contact's
 * profile, or the profile of someone not in contacts. The two getCallingIntent overloads write the
 * mode into the extras, and for other users they also write a parcelled UserRelationship. onCreate
 * reads the mode, unwraps the relationship where needed, picks the matching fragment and adds it
 * to rootContainer. onResume then logs a Flurry page view named after the mode, reading the user
 * id from the stored relationship.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.fragment.ContactProfileFragment;
import com.telratix.loopdandroid.fragment.PersonalProfileFragment;
import com.telratix.loopdandroid.fragment.StrangerProfileFragment;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.orhanobut.logger.Logger;

import org.parceler.Parcels;

public class UserProfileActivity extends BaseActivity{
    private static final String INTENT_PARAM_USER_RELATIONSHIP = "INTENT_PARAM_USER_RELATIONSHIP";
    private static final String INTENT_PARAM_USER_INFO = "INTENT_PARAM_USER_INFO";
    private static final String INTENT_PARAM_MODE = "INTENT_PARAM_MODE";

    public static final String TAG = "UserProfileFragment";

    /**
     * These are the mode values stored under INTENT_PARAM_MODE; mUserProfileMode starts at -1,
     * which matches none of them.
     */
    private static final int MODE_PERSONAL = 0;
    private static final int MODE_IN_CONTACTS = 1;
    private static final int MODE_NOT_IN_CONTACTS = 2;

    private int mUserProfileMode = -1;
    private UserRelationship mUserRelationship;

    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle extras = new Bundle();
        // Only the mode is sent, because the personal profile needs no relationship.
        extras.putInt(INTENT_PARAM_MODE, MODE_PERSONAL);
        intent.putExtras(extras);
        return intent;
    }


    public static Intent getCallingIntent(
            Context context,
            UserRelationship userRelationship,
            boolean isContact) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable(INTENT_PARAM_USER_RELATIONSHIP, Parcels.wrap(userRelationship));
        if (isContact) {
            extras.putInt(INTENT_PARAM_MODE, MODE_IN_CONTACTS);
        } else {
            extras.putInt(INTENT_PARAM_MODE, MODE_NOT_IN_CONTACTS);
        }
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        // Without extras the activity returns before setting any layout, and mUserProfileMode
        // stays -1, so onResume logs nothing.
        if (extras == null) {
            Logger.e("get bundle null");
            return;
        }

        // getInt returns 0 for a missing key, and 0 reads as MODE_PERSONAL.
        mUserProfileMode = extras.getInt(INTENT_PARAM_MODE);

        setContentView(R.layout.activity_user_profile);

        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        Fragment fragment = null;
        String fragmentTag = null;
        switch (mUserProfileMode) {
            case MODE_PERSONAL:
                fragment = PersonalProfileFragment.newInstance();
                fragmentTag = "PersonalProfileFragment";
                break;
            case MODE_IN_CONTACTS:
                // The relationship is unwrapped on every creation, including restores, because
                // onResume reads it for the contact id even when the fragment is not re-added.
                mUserRelationship = Parcels.unwrap(extras.getParcelable(INTENT_PARAM_USER_RELATIONSHIP));
                fragment = ContactProfileFragment.newInstance(mUserRelationship);
                fragmentTag = "ContactProfileFragment";
                break;
            case MODE_NOT_IN_CONTACTS:
                mUserRelationship = Parcels.unwrap(extras.getParcelable(INTENT_PARAM_USER_RELATIONSHIP));
                // Only the relationship's user info goes to this fragment, while the contact mode
                // passes the whole relationship.
                fragment = StrangerProfileFragment.newInstance(mUserRelationship.getUserInfo());
                fragmentTag = "ContactProfileFragment";
                break;
        }

        // A saved state means the fragment manager has already restored the fragment, so nothing
        // is added; an unknown mode is therefore logged only on first creation.
        if (savedInstanceState == null) {
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.rootContainer, fragment, fragmentTag)
                        .commit();
            } else {
                Logger.e("unknown profile mode");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An unknown mode, including -1, logs no page event.
        switch (mUserProfileMode) {
            case MODE_PERSONAL:
                FlurryAgent.logEvent("PersonalProfilePage", new FlurryParamBuilder().create());
                break;

            case MODE_IN_CONTACTS:
                FlurryAgent.logEvent("ContactProfilePage", new FlurryParamBuilder().put("contactId", mUserRelationship.getUserInfo().getId()).create());
                break;

            case MODE_NOT_IN_CONTACTS:
                FlurryAgent.logEvent("DiscoveredUserProfilePage", new FlurryParamBuilder().put("contactId", mUserRelationship.getUserInfo().getId()).create());
                break;
        }

    }
}

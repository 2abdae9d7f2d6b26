/*
 * Hosts the friend requests fragment in a themed container and logs a page view each time the
 * screen resumes; getCallingIntent carries no extras.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.fragment.FriendRequestsFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;

public class FriendRequestsActivity extends BaseActivity {
    public static final String TAG = "FriendRequestsActivity";

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, FriendRequestsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.telratix.loopdandroid.R.layout.activity_friend_requests);
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // brings back the one under the same tag, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(com.telratix.loopdandroid.R.id.container, FriendRequestsFragment.newInstance(), "FriendRequestsFragment")
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The parameter map is empty, so the event records only that the page was shown.
        FlurryAgent.logEvent("FriendRequestsPage", new FlurryParamBuilder().create());
    }
}

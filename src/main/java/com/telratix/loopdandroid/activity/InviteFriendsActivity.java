/*
 * Hosts the invite friends fragment and logs a page view on each resume. The fragment is added
 * only on a fresh start, under a fixed tag that the permission callback uses to find it again.
 */
package com.telratix.loopdandroid.activity;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.fragment.InviteFriendsFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;

public class InviteFriendsActivity extends BaseActivity {
    public static final String TAG = "InviteFriendsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
        // After recreation the fragment manager restores the tagged fragment, so adding again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, InviteFriendsFragment.newInstance(), "InviteFriendsFragment")
                    .commit();
        }
    }

    /**
     * The fragment asks for its permissions through this activity, which hands the answer on to
     * it, as MainActivity does for its pages.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Looks the fragment up by the tag used in onCreate; if none is found, the result goes no
        // further.
        android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag("InviteFriendsFragment");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlurryAgent.logEvent("InviteFriendsPage", new FlurryParamBuilder().create());
    }
}

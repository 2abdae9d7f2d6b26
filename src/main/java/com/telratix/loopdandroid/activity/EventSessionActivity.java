/*
 * Hosts the session detail fragment for a session id passed in the launching intent, and logs a
 * page view with that id on each resume.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.fragment.EventSessionFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;

public class EventSessionActivity extends BaseActivity {
    public static final String TAG = "EventSessionActivity";

    private static final String ARG_SESSION_ID = "ARG_SESSION_ID";

    /**
     * Read once in onCreate and reused both to build the fragment and for the analytics event.
     */
    private long mSessionId;

    public static Intent getCallingIntent(Context context, long sessionId) {
        Intent intent = new Intent(context, EventSessionActivity.class);
        Bundle args = new Bundle();
        args.putLong(ARG_SESSION_ID, sessionId);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // getCallingIntent always writes this extra; a missing key would read as 0.
        mSessionId = extras.getLong(ARG_SESSION_ID);

        setContentView(com.telratix.loopdandroid.R.layout.activity_event_incident_detail);
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        // On recreation the fragment manager restores the fragment already added. Adding only on a
        // fresh start avoids a second copy stacked in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(com.telratix.loopdandroid.R.id.container, EventSessionFragment.newInstance(mSessionId), "EventSessionFragment")
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlurryAgent.logEvent("SessionPage", new FlurryParamBuilder()
                .put("sessionId", mSessionId)
                .create());
    }
}

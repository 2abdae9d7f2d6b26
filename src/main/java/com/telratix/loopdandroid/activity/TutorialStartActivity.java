/*
 * Starts the tutorial flow by hosting a TutorialStartFragment in rootContainer over the login
 * theme's background color. getCallingIntent puts a guest-mode flag in the extras. onCreate reads
 * the flag back and passes it to the fragment. onResume logs a Flurry page view with no
 * parameters.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.fragment.TutorialStartFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;

public class TutorialStartActivity extends BaseActivity {
    private static final String INTENT_PARAM_IS_GUEST_MODE = "INTENT_PARAM_IS_GUEST_MODE";

    public static final String TAG = TutorialStartActivity.class.getSimpleName();

    private boolean mIsGuestMode = false;

    public static Intent getCallingIntent(Context context, boolean isGuestMode) {
        Intent intent = new Intent(context, TutorialStartActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean(INTENT_PARAM_IS_GUEST_MODE, isGuestMode);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Without extras, or without the flag in them, guest mode stays false.
        if (extras != null) {
            mIsGuestMode = extras.getBoolean(INTENT_PARAM_IS_GUEST_MODE);

        }

        setContentView(R.layout.activity_tutorial_start);

        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getLoginPrimaryColor());

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rootContainer, TutorialStartFragment.newInstance(mIsGuestMode), "TutorialStartFragment")
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlurryAgent.logEvent("TutorialStartPage", new FlurryParamBuilder().create());
    }
}

/*
 * Shows the entry screen of the tutorial and hands off to the main tutorial activity. The
 * guest-mode flag goes from newInstance through the fragment arguments into onCreate. When the
 * start button is tapped, the flag goes into the intent for TutorialMainActivity, and the hosting
 * activity is then finished.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.TutorialMainActivity;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.orhanobut.logger.Logger;

public class TutorialStartFragment extends BaseFragment {

    private static final String ARG_PARAM_IS_GUEST_MODE = "INTENT_PARAM_IS_GUEST_MODE";

    public static final String TAG = "TutorialStartFragment";

    /**
     * Stays false when the fragment has no arguments, as when it is built through the empty
     * constructor instead of newInstance.
     */
    private boolean mIsGuestMode = false;

    public static TutorialStartFragment newInstance(boolean isGuestMode) {
        TutorialStartFragment fragment = new TutorialStartFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM_IS_GUEST_MODE, isGuestMode);
        fragment.setArguments(args);
        return fragment;
    }

    public TutorialStartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read from the arguments rather than a constructor parameter because the framework
            // recreates fragments through the empty constructor and restores only the arguments
            // bundle.
            mIsGuestMode = getArguments().getBoolean(ARG_PARAM_IS_GUEST_MODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tutorial_start, container, false);
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_LOGIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getLoginTheme(), rootView,
                R.id.text1, R.id.text2, R.id.text3);
        // Taps reach startTutorial through a debounced listener with a 500 ms window.
        rootView.findViewById(R.id.start_tutorial_button).setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                startTutorial();
            }
        });
        return rootView;
    }

    public void startTutorial() {
        // Returns without navigating when the fragment is detached, since both building the intent
        // and finishing need the activity.
        if (getActivity() == null) {
            Logger.e("finishTutorial stop because getActivity null");
            return;
        }

        Intent intent = TutorialMainActivity.getCallingIntent(getActivity(), mIsGuestMode);
        startActivity(intent);
        // Finishing after startActivity removes the start screen from the back stack once the
        // tutorial opens.
        getActivity().finish();
    }
}

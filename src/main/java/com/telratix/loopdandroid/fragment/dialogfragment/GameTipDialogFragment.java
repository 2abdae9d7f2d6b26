/*
 * Shows a fixed tip layout in a blurred dialog with a close button, and logs an analytics page
 * event each time it resumes.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;

public class GameTipDialogFragment extends BlurDialogFragment {
    public static final String TAG = "GameTipDialogFragment";

    /**
     * Needs no arguments, because all of the content comes from the layout.
     */
    public static GameTipDialogFragment newInstance() {
        return new GameTipDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_game_tip, container, false);
        setCloseButtonClickListener(rootLayout, TAG);

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlurryAgent.logEvent("GameTipPage", new FlurryParamBuilder().create());
    }

}

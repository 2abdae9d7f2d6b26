/*
 * Shows a congratulation title and description in a blurred dialog and logs a page event on
 * resume. Both strings come in through setters, and the fragment saves and restores them itself.
 * The description goes through replaceNonBreakingSpace and shows its links in white.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.util.FlurryParamBuilder;

public class GameRewardDialogFragment extends BlurDialogFragment {
    public static final String TAG = "ScavengerHuntRewardDialogFragment";
    private static final String KEY_CONGRATS_TITLE = "congrats_title";
    private static final String KEY_CONGRATS_TEXT = "congrats_text";

    private String mCongratsTitle;
    private String mCongratsText;

    /**
     * Title and text live in fields, not in the arguments Bundle. They are kept in the saved
     * instance state so a fragment recreated by the system gets them back.
     */
    public static GameRewardDialogFragment newInstance(String congratsTitle, String congratsText) {
        GameRewardDialogFragment fragment = new GameRewardDialogFragment();
        fragment.setCongratsTitle(congratsTitle);
        fragment.setCongratsText(congratsText);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation savedInstanceState is null and the fields keep the values set by
        // newInstance. After the system recreates the fragment, the fields start null and are
        // filled from the saved keys.
        if (savedInstanceState != null) {
            mCongratsTitle = savedInstanceState.getString(KEY_CONGRATS_TITLE);
            mCongratsText = savedInstanceState.getString(KEY_CONGRATS_TEXT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null value is stored as null and comes back as null, so the view then keeps its layout
        // text.
        outState.putString(KEY_CONGRATS_TITLE, mCongratsTitle);
        outState.putString(KEY_CONGRATS_TEXT, mCongratsText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_scavenger_hunt_reward, container, false);
        setCloseButtonClickListener(rootLayout, TAG);

        TextView congratsTitleTextView = (TextView) rootLayout.findViewById(R.id.title);
        TextView congratsDescriptionTextView = (TextView) rootLayout.findViewById(R.id.details);

        // A null title leaves the layout's default text in place.
        if (mCongratsTitle != null) {
            congratsTitleTextView.setText(mCongratsTitle);
        }
        if (mCongratsText != null) {
            congratsDescriptionTextView.setText(GeneralUtil.replaceNonBreakingSpace(mCongratsText));
            congratsDescriptionTextView.setLinkTextColor(Color.WHITE);
        }

        return rootLayout;
    }

    /**
     * Only affects the display if called before onCreateView; later calls do not update views that
     * already exist.
     */
    public void setCongratsTitle(String congratsTitle) {
        mCongratsTitle = congratsTitle;
    }

    public void setCongratsText(String congratsText) {
        mCongratsText = congratsText;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlurryAgent.logEvent("GameCompletedPage", new FlurryParamBuilder().create());
    }

}

/*
 * Shows an event announcement in a dialog. The factory packs the event name, the announcement text
 * and the announcement id into the arguments, and onCreate reads them back into fields.
 * onCreateView then binds the layout's text views and fills them, and onResume logs an analytics
 * event that carries the announcement id. The fields must be set in onCreate before onCreateView
 * runs, because the views read them directly.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.util.FlurryParamBuilder;

public class AnnouncementDialogFragment extends BlurDialogFragment {
    public static final String TAG = "AnnouncementDialogFragment";

    private static final String ARGS_EVENT_NAME = "ARGS_EVENT_NAME";
    private static final String ARGS_ANNOUNCEMENT = "ARGS_ANNOUNCEMENT";
    private static final String ARGS_ANNOUNCEMENT_ID = "ARGS_ANNOUNCEMENT_ID";
    private String mEventName;
    private String mAnnouncement;
    private long mAnnouncementId;

    @Bind(R.id.event_announcement_event_name)
    TextView mEventNameTextView;

    @Bind(R.id.announcement)
    TextView mAnnouncementTextView;

    /**
     * The values travel in the arguments bundle, so they survive the framework recreating the
     * fragment through its no-argument constructor.
     */
    public static AnnouncementDialogFragment newInstance(String eventName, String announcement, long announcementId) {
        AnnouncementDialogFragment announcementDialogFragment = new AnnouncementDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_EVENT_NAME, eventName);
        args.putString(ARGS_ANNOUNCEMENT, announcement);
        args.putLong(ARGS_ANNOUNCEMENT_ID, announcementId);
        announcementDialogFragment.setArguments(args);
        return announcementDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: both strings are null and the id is 0.
        if (getArguments() != null) {
            // A missing key gives an empty string rather than null.
            mEventName = getArguments().getString(ARGS_EVENT_NAME, "");
            mAnnouncement = getArguments().getString(ARGS_ANNOUNCEMENT, "");
            mAnnouncementId = getArguments().getLong(ARGS_ANNOUNCEMENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_announcement, container, false);
        // Binding must happen before either text view is touched; until then both fields are null.
        ButterKnife.bind(this, rootLayout);
        setCloseButtonClickListener(rootLayout, TAG);
        mEventNameTextView.setText(mEventName);
        // The announcement passes through GeneralUtil.replaceNonBreakingSpace before it is shown,
        // and any links in it are colored white.
        mAnnouncementTextView.setText(GeneralUtil.replaceNonBreakingSpace(mAnnouncement));
        mAnnouncementTextView.setLinkTextColor(Color.WHITE);

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is logged on every resume, so coming back to the dialog counts again.
        FlurryAgent.logEvent("AnnouncementDialogPage",
                new FlurryParamBuilder()
                .put("announcementId", mAnnouncementId)
                .create());
    }
}

/*
 * Shows a "sort by" dialog with two buttons, name and date, for a list of message headlines.
 * newInstance puts the page id into the fragment arguments, and onCreate reads it back. Either
 * button sends that id and its sort key in a SortMessageHeadlineEvent on the default EventBus,
 * then closes the dialog. The dialog does no sorting itself; whoever subscribes to the event does.
 * Each resume logs a Flurry page view tagged with the same page id.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.eventbus.SortMessageHeadlineEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.messages.MessagesFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.view.LetterSpacingTextView;

import de.greenrobot.event.EventBus;

public class MessagesSortingDialogFragment extends BlurDialogFragment {

    public static final String TAG = "MessagesFilterDialogFragment";
    /**
     * Bundle key that newInstance writes the page id under and onCreate reads it from.
     */
    private static final String ARG_PARAM_APP_PAGE_ID = "ARG_PARAM_APP_PAGE_ID";
    /**
     * Stays 0 when the fragment has no arguments, because onCreate then skips the read.
     */
    private long mAppPageId;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param appPageId appPageId
     * @return A new instance of fragment
     */
    public static MessagesSortingDialogFragment newInstance(long appPageId) {
        MessagesSortingDialogFragment dialogFragment = new MessagesSortingDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM_APP_PAGE_ID, appPageId);
        // The id goes in the arguments rather than a field so it survives when the system
        // recreates the fragment through the empty constructor.
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public MessagesSortingDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAppPageId = getArguments().getLong(ARG_PARAM_APP_PAGE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_messages_sorting, container, false);
        // Wires the close button provided by BlurDialogFragment, passing TAG.
        setCloseButtonClickListener(rootLayout, TAG);
        LetterSpacingTextView titleTextView = (LetterSpacingTextView) rootLayout.findViewById(R.id.title);
        titleTextView.setSpacing(10f);
        titleTextView.setText(TelratixApplication.getResString(R.string.sort_by));

        // The 300 ms debounce means a fast double tap posts only one sort event. The event is
        // posted before dismiss, so the choice is sent even though the dialog is closing.
        rootLayout.findViewById(R.id.name_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(MessagesFragment.MESSAGES_SORT_KEY.NAME);
                MessagesSortingDialogFragment.this.dismiss();
            }
        });
        rootLayout.findViewById(R.id.date_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(MessagesFragment.MESSAGES_SORT_KEY.DATE);
                MessagesSortingDialogFragment.this.dismiss();
            }
        });
        return rootLayout;
    }

    /**
     * Every subscriber to SortMessageHeadlineEvent on the default bus receives this. The page id
     * lets a receiver tell whose list the sort is for.
     */
    private void invokeSortList(MessagesFragment.MESSAGES_SORT_KEY filterKey) {
        EventBus.getDefault().post(new SortMessageHeadlineEvent(mAppPageId, filterKey));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog logs the page again.
        FlurryAgent.logEvent("MessageHeadlinesSortingPage",new FlurryParamBuilder()
                .put("appPageId",mAppPageId).create());
    }
}

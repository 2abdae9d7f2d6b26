/*
 * Shows a "sort by" dialog for a custom-users page, offering name, company and title but no date
 * option. The page id passed in the arguments travels with the chosen key in a
 * SortContactListEvent posted on the default EventBus. After posting, the dialog closes. Resuming
 * the dialog logs an analytics event carrying the page id.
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
import com.telratix.loopdandroid.contacts.ContactsFragment;
import com.telratix.loopdandroid.eventbus.SortContactListEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.view.LetterSpacingTextView;

import de.greenrobot.event.EventBus;

public class CustomUsersSortingDialogFragment extends BlurDialogFragment {
    public static final String TAG = "CustomUsersSortingDialogFragment";

    private static final String ARG_PARAM_APP_PAGE_ID = "ARG_PARAM_APP_PAGE_ID";

    /**
     * Stays 0 when no arguments are set or the key is missing, and that 0 is then sent in both the
     * sort event and the analytics event.
     */
    private long mAppPageId;

    public CustomUsersSortingDialogFragment() {
    }

    public static CustomUsersSortingDialogFragment newInstance(long appPageId) {
        CustomUsersSortingDialogFragment fragment = new CustomUsersSortingDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM_APP_PAGE_ID, appPageId);
        fragment.setArguments(args);
        return fragment;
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
        // Inflate the layout for this fragment
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_custom_users_sorting, container, false);
        setCloseButtonClickListener(rootLayout, TAG);

        LetterSpacingTextView titleTextView = ((LetterSpacingTextView) rootLayout.findViewById(R.id.title));
        titleTextView.setSpacing(10);
        titleTextView.setText(TelratixApplication.getResString(R.string.sort_by));

        // The three handlers are the same except for the key; each posts, then dismisses, so a
        // second tap cannot send another request from this dialog instance.
        rootLayout.findViewById(R.id.name_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(ContactsFragment.CONTACTS_SORT_KEY.NAME);
                dismiss();
            }
        });
        rootLayout.findViewById(R.id.company_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(ContactsFragment.CONTACTS_SORT_KEY.COMPANY);
                dismiss();
            }
        });
        rootLayout.findViewById(R.id.title_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(ContactsFragment.CONTACTS_SORT_KEY.TITLE);
                dismiss();
            }
        });


        return rootLayout;
    }

    /**
     * The event type and key enum are shared with the contacts sorting dialog, so subscribers
     * cannot tell from the event alone which dialog sent it, only which page.
     */
    private void invokeSortList(ContactsFragment.CONTACTS_SORT_KEY sortKey) {
        EventBus.getDefault().post(new SortContactListEvent(mAppPageId, sortKey));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is logged on each onResume under its own event name, apart from the contacts
        // sorting dialog's event.
        FlurryAgent.logEvent("CustomUsersSortingPage",
                new FlurryParamBuilder()
                        .put("appPageId", mAppPageId)
                        .create());
    }
}

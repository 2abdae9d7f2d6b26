/*
 * Shows a "sort by" dialog for a partners list, with name and level buttons. newInstance passes
 * the page id through the fragment arguments, which onCreate reads. A tap posts a
 * SortPartnerListEvent on the default EventBus with that id and the PartnersFragment sort key,
 * then dismisses the dialog. Subscribers to the event are responsible for the reordering. Each
 * resume logs a Flurry page view carrying the page id.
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
import com.telratix.loopdandroid.eventbus.SortPartnerListEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.partners.PartnersFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.view.LetterSpacingTextView;

import de.greenrobot.event.EventBus;

public class PartnersSortingDialogFragment extends BlurDialogFragment {
    public static final String TAG = "PartnersFilterDialogFragment";
    /**
     * Key used both to store the page id in newInstance and to read it in onCreate.
     */
    private static final String ARG_PARAM_APP_PAGE_ID = "ARG_PARAM_APP_PAGE_ID";
    /**
     * Remains 0 when no arguments are attached.
     */
    private long mAppPageId;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param appPageId appPageId
     * @return A new instance of fragment
     */
    public static PartnersSortingDialogFragment newInstance(long appPageId) {
        PartnersSortingDialogFragment fragment = new PartnersSortingDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM_APP_PAGE_ID, appPageId);
        // Storing the id in the arguments, not a field, keeps it across system recreation of the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    public PartnersSortingDialogFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_partners_sorting, container, false);
        // Close button handling comes from BlurDialogFragment.
        setCloseButtonClickListener(rootLayout,TAG);
        LetterSpacingTextView titleTextView = (LetterSpacingTextView)rootLayout.findViewById(R.id.title);
        titleTextView.setSpacing(10f);
        titleTextView.setText(TelratixApplication.getResString(R.string.sort_by));

        // A 300 ms debounce stops repeated taps from posting several events. The event goes out
        // before dismiss.
        rootLayout.findViewById(R.id.name_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(PartnersFragment.PARTNERS_SORT_KEY.NAME);
                PartnersSortingDialogFragment.this.dismiss();
            }
        });
        // The second option sorts by level, not date as in the other sorting dialogs.
        rootLayout.findViewById(R.id.level_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(PartnersFragment.PARTNERS_SORT_KEY.LEVEL);
                PartnersSortingDialogFragment.this.dismiss();
            }
        });
        return rootLayout;
    }

    /**
     * Delivered to every SortPartnerListEvent subscriber on the default bus. The page id
     * identifies the target list.
     */
    private void invokeSortList(PartnersFragment.PARTNERS_SORT_KEY filterKey) {
        EventBus.getDefault().post(new SortPartnerListEvent(mAppPageId,filterKey));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on each resume of the dialog.
        FlurryAgent.logEvent("PartnerSortingPage",new FlurryParamBuilder()
                .put("appPageId",mAppPageId)
                .create());
    }
}

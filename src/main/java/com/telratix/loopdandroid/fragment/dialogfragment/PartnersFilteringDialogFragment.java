/*
 * Shows a filter dialog that lists filter items in a RecyclerView and reports the tapped item
 * through a callback. newInstance stores the page id, the item list (wrapped with Parceler) and a
 * filter key in the arguments. It keeps the listener only in a field. onCreate unpacks the
 * arguments and builds the adapter, so the adapter is ready when onCreateView attaches it to the
 * list. The filter key picks the title suffix, and each resume logs a Flurry page view with the
 * page id.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.PartnersFilteringDialogAdapter;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.model.AppPage;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.view.LetterSpacingTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.parceler.Parcels;

public class PartnersFilteringDialogFragment extends BlurDialogFragment {
    public static final String TAG = "PartnersFilteringDialogFragment";

    /**
     * The three argument keys are written in newInstance and read in onCreate.
     */
    private static final String ARG_PARAM_APP_PAGE_ID = "ARG_PARAM_APP_PAGE_ID";
    private static final String ARG_FILTER_LIST = "ARG_FILTER_LIST";
    private static final String ARG_FILTER_KEY = "ARG_FILTER_KEY";
    private long mAppPageId;
    /**
     * Restored from the arguments with Parcels.unwrap. It stays null if the fragment has no
     * arguments.
     */
    private List<AppPage.FilterItem> mFilterList;
    private PartnersFilteringDialogAdapter mListAdapter;
    /**
     * Set only by newInstance. It is not part of the arguments bundle.
     */
    private OnListItemSelectListener mListener;
    /**
     * Chooses the title: "category" shows CATEGORY, and any other value, including "level", shows
     * LEVEL.
     */
    private String mFilterKey;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param appPageId appPageId
     * @param filterList filterList
     * @param filterKey filterKey
     * @return A new instance of fragment
     */
    public static PartnersFilteringDialogFragment newInstance(long appPageId, List<AppPage.FilterItem> filterList
            , String filterKey, OnListItemSelectListener listener) {
        PartnersFilteringDialogFragment fragment = new PartnersFilteringDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM_APP_PAGE_ID, appPageId);
        // Parcels.wrap turns the list into a Parcelable so it can go into the Bundle. onCreate
        // reverses this with Parcels.unwrap.
        args.putParcelable(ARG_FILTER_LIST, Parcels.wrap(filterList));
        args.putString(ARG_FILTER_KEY,filterKey);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    public PartnersFilteringDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAppPageId = getArguments().getLong(ARG_PARAM_APP_PAGE_ID);
            mFilterList = Parcels.unwrap(getArguments().getParcelable(ARG_FILTER_LIST));
            mFilterKey = getArguments().getString(ARG_FILTER_KEY);
        }
        // Must come after the arguments are read, since the adapter is built from mFilterList.
        // Doing it here in onCreate means the adapter already exists when onCreateView calls
        // setAdapter.
        initListView();
    }

    private void initListView() {
        // The adapter gets the unwrapped list and a callback. Its position and item are passed
        // straight through to mListener.
        mListAdapter = new PartnersFilteringDialogAdapter(getContext(),mFilterList,
                new PartnersFilteringDialogAdapter.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(int position, @NotNull AppPage.FilterItem item) {
                        // The dialog is dismissed before the listener is called. mListener is
                        // null after the fragment is recreated, so it is only called when set.
                        PartnersFilteringDialogFragment.this.dismiss();
                        if (mListener != null) {
                            mListener.onListItemSelect(position,item);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_partners_filtering, container, false);
        setCloseButtonClickListener(rootLayout,TAG);

        LetterSpacingTextView titleTextView = (LetterSpacingTextView)rootLayout.findViewById(R.id.title);
        titleTextView.setSpacing(10f);
        // The title is the "filter by" string plus a fixed suffix. For example, key "category"
        // gives the string followed by " CATEGORY", while key "price" falls to the final branch
        // and gives " LEVEL".
        if (mFilterKey.equals("level")) {
            titleTextView.setText(TelratixApplication.getResString(R.string.filter_by) + " LEVEL");
        } else if (mFilterKey.equals("category")) {
            titleTextView.setText(TelratixApplication.getResString(R.string.filter_by) + " CATEGORY");
        } else {
            titleTextView.setText(TelratixApplication.getResString(R.string.filter_by) + " LEVEL");
        }

        RecyclerView recyclerView = (RecyclerView) rootLayout.findViewById(R.id.list_view);
        // Draws one-dp divider lines between rows, with the same margin resource on both sides.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0x33ffffff)
                .sizeResId(R.dimen.one_dp)
                .marginResId(R.dimen.filter_item_divider_margin, R.dimen.filter_item_divider_margin)
                .build());
        recyclerView.setAdapter(mListAdapter);

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the filtering page on every resume, tagged with the page id.
        FlurryAgent.logEvent("PartnerFilteringPage",new FlurryParamBuilder()
                .put("appPageId",mAppPageId)
                .create());
    }

    /**
     * Implemented by whoever opens the dialog. It receives the row position and its FilterItem
     * after the dialog has been dismissed.
     */
    public interface OnListItemSelectListener {
        void onListItemSelect(int position, AppPage.FilterItem item);
    }
}

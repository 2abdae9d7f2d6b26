/*
 * Shows a set of floor plans as swipeable pages in a blurred dialog, with a title that follows the
 * selected page. newInstance wraps the list with Parceler into the arguments Bundle, and onCreate
 * unwraps it, so onCreateView relies on onCreate having run first. The pager adapter reports when
 * its images start and finish loading, and those callbacks show and hide the dialog's loading
 * view. The pager is made visible only after a 300 ms delay that first resets page 0's scale. The
 * dot indicator is bound to the pager only when there is more than one page.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.EventMapPagerAdapter;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.model.FloorPlan;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.parceler.Parcels;

public class EventMultiMapDialogFragment extends BlurDialogFragment {
    /**
     * Key under which newInstance stores the wrapped list and onCreate reads it back.
     */
    private static final String ARG_FLOOR_PLAN = "floorPlan";
    public static final String TAG = "EventMultiMapDialogFragment";

    /**
     * Stays null when the fragment has no arguments, and is passed to the adapter as is.
     */
    private List<FloorPlan> mFloorPlans;

    private EventMapPagerAdapter mPagerAdapter;
    private CirclePageIndicator mPageIndicator;
    private TextView mTitleTextView;

    public static EventMultiMapDialogFragment newInstance(List<FloorPlan> floorPlans) {
        EventMultiMapDialogFragment fragment = new EventMultiMapDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FLOOR_PLAN, Parcels.wrap(floorPlans));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFloorPlans = Parcels.unwrap(getArguments().getParcelable(ARG_FLOOR_PLAN));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_event_multi_map, container, false);
        setCloseButtonClickListener(rootLayout, TAG);

        mTitleTextView = (TextView) rootLayout.findViewById(R.id.title);

        // The listener ties the adapter's image loading to the dialog's loading overlay, so each
        // start should be matched by a completion to clear it.
        mPagerAdapter = new EventMapPagerAdapter(getActivity(), mFloorPlans, new EventMapPagerAdapter.OnLoadingListener() {
            @Override
            public void onLoadingStart() {
                showLoadingView();
            }
            @Override
            public void onLoadingComplete() {
                dismissLoadingView();
            }
        });

        final ViewPager pager = (ViewPager) rootLayout.findViewById(R.id.view_pager);
        mPageIndicator = (CirclePageIndicator) rootLayout.findViewById(R.id.page_indicator);
        // The listener is registered on the indicator, not on the pager. Page changes reach it
        // only after setViewPager below, which runs only when there are two or more pages; with
        // one page the title set after setAdapter is the only one shown.
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the page whose title is currently shown. It starts at 0 to match the title
            // set right after setAdapter.
            int currentIndex = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips rewriting the title when the page already shown is reported again.
                if (position != currentIndex) {
                    mTitleTextView.setText(mPagerAdapter.getPageTitle(position));
                    currentIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pager.setAdapter(mPagerAdapter);
        // The first title is set here directly, because the listener only reacts when the page
        // differs from index 0.
        mTitleTextView.setText(mPagerAdapter.getPageTitle(0));

        // The Handler is created on the thread running onCreateView, so the runnable runs there
        // 300 ms later. It resets page 0's scale before revealing the pager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPagerAdapter.resetScale(0);
                pager.setVisibility(View.VISIBLE);
            }
        }, 300);

        // Example: one floor plan gives a count of 1, so the indicator is left unbound; two or
        // more bind it to the pager.
        if (mPagerAdapter.getCount() > 1) {
            CirclePageIndicator pagerIndicator = (CirclePageIndicator) rootLayout.findViewById(R.id.page_indicator);
            pagerIndicator.setViewPager(pager);
        }

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics page event each time the dialog resumes, not once per creation.
        FlurryAgent.logEvent("EventFloorPlansPage", new FlurryParamBuilder().create());
    }
}

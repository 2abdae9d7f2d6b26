/*
 * Shows one contact's interests as wrapping tags inside a blurred dialog. newInstance packs the
 * UserInfo into the arguments bundle with Parceler, and onCreate unwraps it. onCreateView inflates
 * the layout, wires the close button and passes the interest list to updateInterestItems, which
 * adds one white TextView tag per entry through addInterestItem. onResume logs a Flurry page event
 * with the contact's id. Both onCreateView and onResume read mUserInfo without a null check, so
 * the fragment needs that argument, as newInstance supplies.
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
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.util.FlurryParamBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.parceler.Parcels;

public class UserInterestsDialogFragment extends BlurDialogFragment {
    public final static String TAG = "UserInterestsDialogFragment";

    private final static String ARG_USER_INFO = "ARG_USER_INFO";
    private UserInfo mUserInfo;
    /**
     * Created eagerly, so clear and addAll in updateInterestItems never meet a null list.
     */
    private List<String> mInterestList = new ArrayList<>();
    private FlowLayout mInterestsFlowLayout;

    public static UserInterestsDialogFragment newInstance(UserInfo userInfo) {
        UserInterestsDialogFragment dialogFragment = new UserInterestsDialogFragment();

        final Bundle args = new Bundle();
        // Parcels.wrap turns the UserInfo into a Parcelable, which a Bundle can hold and which
        // Android keeps in the arguments when it recreates the fragment.
        args.putParcelable(ARG_USER_INFO, Parcels.wrap(userInfo));
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {

            mUserInfo = Parcels.unwrap(getArguments().getParcelable(ARG_USER_INFO));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        final View rootLayout = inflater.inflate(R.layout.dialog_fragment_user_interests, container, false);
        setCloseButtonClickListener(rootLayout, TAG);
        mInterestsFlowLayout = (FlowLayout) rootLayout.findViewById(R.id.interests_tag_layout);

        // Must come after mInterestsFlowLayout is found, since updateInterestItems calls
        // removeAllViews on it.
        updateInterestItems(mUserInfo.getInterestList());

        return rootLayout;
    }

    /**
     * Replaces both the kept list and the shown tags, so calling it again adds no duplicates. With
     * no activity attached, the list is updated but no tags are drawn, since each TextView needs
     * the activity as its context. A contact without interests (a null list) shows no tags.
     */
    private void updateInterestItems(List<String> interestList) {

        mInterestList.clear();
        if (interestList != null) {
            mInterestList.addAll(interestList);
        }
        mInterestsFlowLayout.removeAllViews();

        if (getActivity() != null) {
            for (final String aInterest : mInterestList) {
                addInterestItem(aInterest);
            }
        }
    }

    private TextView addInterestItem(String interest) {
        TextView newInterestItem = new TextView(getActivity());
        newInterestItem.setTextColor(Color.WHITE);
        newInterestItem.setText(interest);
        // The rounded border drawable is the only styling besides the white text, so the layout's
        // background must contrast with white.
        newInterestItem.setBackgroundResource(R.drawable.bg_rounded_border_tags_thick);
        mInterestsFlowLayout.addView(newInterestItem);

        return newInterestItem;
    }

    @Override
    public void onResume() {
        super.onResume();

        final FlurryParamBuilder flurryParamBuilder = new FlurryParamBuilder();
        // The contact id is the event's only parameter.
        FlurryAgent.logEvent("ContactInterestsPage", flurryParamBuilder.put("contactId", mUserInfo.getId()).create());
    }

}

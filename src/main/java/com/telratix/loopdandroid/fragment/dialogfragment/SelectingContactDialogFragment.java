/*
 * Shows a grid of the user's contacts, loaded from UserService, and passes the tapped contact to a
 * listener. onCreate injects the service through Dagger. onCreateView binds the invite button with
 * ButterKnife, sets up the grid and starts the load. A successful load refills two parallel lists,
 * the raw relationships and their display items, then refreshes the adapter and the empty-state
 * layout. A tap dismisses the dialog and passes the relationship at the tapped position.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.InviteFriendsActivity;
import com.telratix.loopdandroid.adapter.SelectingContactListAdapter;
import com.telratix.loopdandroid.adapter.item.SelectingContactItem;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.general.listener.DebouncedOnItemClickListener;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

/**
 * 選択ダイアログfragment
 */
public class SelectingContactDialogFragment extends BlurDialogFragment {

    @Inject
    UserService mUserService;

    public static final String TAG = "SelectingContactDialogFragment";
    /**
     * Kept so checkAndUpdateNoDataLayout can reach the empty-state view once the asynchronous load
     * returns.
     */
    private View mRootLayout;
    private SelectingContactListAdapter mSelectingContactListAdapter;
    /**
     * Relationships in grid order. A tap's position indexes this list directly, so it has to stay
     * aligned with the adapter's items.
     */
    private List<UserRelationship> mContactList = new ArrayList<>();
    /**
     * The adapter's backing list, rebuilt from mContactList on each successful load. The adapter
     * keeps this same instance, so it is refilled in place rather than replaced.
     */
    private List<SelectingContactItem> mSelectingContactItemList = new ArrayList<>();
    /**
     * Set only through newInstance and not saved in arguments.
     */
    private OnContactSelectListener mOnContactSelectListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment
     */
    public static SelectingContactDialogFragment newInstance(OnContactSelectListener listener) {
        SelectingContactDialogFragment fragment = new SelectingContactDialogFragment();
        fragment.setOnContactSelectListener(listener);
        return fragment;
    }

    public SelectingContactDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView runs, because the load uses
        // mUserService.
        UserServiceComponent.Initializer.init().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(R.layout.dialog_fragment_selecting_contact, container, false);
        ButterKnife.bind(this, mRootLayout);
        setCloseButtonClickListener(mRootLayout,TAG);

        GridView gridView= (GridView) mRootLayout.findViewById(R.id.contacts_grid);
        // A 500 ms debounce blocks double selection. The dialog is dismissed first, and the
        // listener then receives mContactList's entry at the tapped position.
        gridView.setOnItemClickListener(new DebouncedOnItemClickListener(500) {
            @Override
            public void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectingContactDialogFragment.this.dismiss();
                if (null != mOnContactSelectListener) {
                    mOnContactSelectListener.onContactSelect(mContactList.get(position));
                }
            }
        });
        mSelectingContactListAdapter = new SelectingContactListAdapter(getActivity(), mSelectingContactItemList);
        gridView.setAdapter(mSelectingContactListAdapter);

        // The invite button appears only when the app config enables friend invites.
        if (TelratixApplication.getAppConfigs().getEnableFriendInvite()) {
            mRootLayout.findViewById(R.id.no_data_button).setVisibility(View.VISIBLE);
        } else {
            mRootLayout.findViewById(R.id.no_data_button).setVisibility(View.GONE);
        }

        loadContactListAsync();

        return mRootLayout;
    }


    @OnClick(R.id.no_data_button)
    public void onNoDataButtonClick(View view) {
        // Taps are ignored while the contact load is still showing its loading view.
        if (isLoadingViewShowing()) {
            Logger.d("Is loading... ignore action");
            return;
        }

        Intent intent = new Intent(getActivity(), InviteFriendsActivity.class);
        startActivity(intent);
    }

    private void loadContactListAsync() {
        Logger.d("start loadContactListAsync");
        showLoadingView();
        mUserService.getUserRelationships(new RestCallback<List<UserRelationship>>() {
            @Override
            public void success(List<UserRelationship> userList, Response response) {
                Logger.d("loadContactListAsync succeeded, size: " + userList.size());
                Logger.d("Update contact list");
                // Both lists are cleared before addAll, so a reload replaces the old contacts
                // instead of appending duplicates.
                mContactList.clear();
                mContactList.addAll(userList);
                mSelectingContactItemList.clear();
                mSelectingContactItemList.addAll(SelectingContactItem.convertFromUserList(mContactList));
                // Called only after both lists are refilled, so the grid redraws from the new
                // data.
                mSelectingContactListAdapter.notifyDataSetChanged();
                checkAndUpdateNoDataLayout();
                dismissLoadingView();
            }

            @Override
            public void failure(RestError error) {
                // A failure leaves the previous lists and empty-state layout unchanged. It only
                // shows a toast and hides the loading view.
                Logger.e("loadContactListAsync error" + error);
                toast(error);
                dismissLoadingView();
            }
        });

    }

    private void checkAndUpdateNoDataLayout() {
        // The null check skips the update if the root view has not been set. An empty item list
        // shows the no-data layout, and any other size hides it.
        if (mRootLayout != null) {
            if (mSelectingContactItemList.size() == 0) {
                mRootLayout.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            } else {
                mRootLayout.findViewById(R.id.no_data_layout).setVisibility(View.GONE);
            }
        }
    }

    private void setOnContactSelectListener(OnContactSelectListener listener) {
        this.mOnContactSelectListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged with an empty parameter map on every resume.
        FlurryAgent.logEvent("ComposeMessagePage",new FlurryParamBuilder().create());
    }

    public interface OnContactSelectListener {
        void onContactSelect(UserRelationship rel);
    }
}

/*
 * Shows a swipeable set of discovered users' profiles, starting at a chosen index, and lets the
 * viewer send a relationship request or open a full profile from each page. getCallingIntent packs
 * the list and index into extras that onCreate unpacks before the pager is built. Each page that
 * comes into view is recorded as read through DiscoverListDialogFragment. Sending a request first
 * shows the loading view, which also blocks further page-button taps. It may then refresh the
 * user's stored location, then calls the user service, and both result callbacks dismiss the
 * loading view.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.adapter.DiscoveredUserProfilePagerAdapter;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.SendFriendRequestEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.DiscoverListDialogFragment;
import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import retrofit.client.Response;

public class DiscoveredUserProfileActivity extends BaseActivity {
    public static final String TAG = "DiscoveredUserProfileActivity";

    private static final String INTENT_PARAM_DISCOVERED_USER_RELATIONSHIPS = "INTENT_PARAM_DISCOVERED_USER_RELATIONSHIPS";
    private static final String INTENT_PARAM_POSITION = "INTENT_PARAM_POSITION";

    /**
     * Index of the page in view; seeded from the extras and kept in step with the pager's
     * selection.
     */
    private int mCurrentPosition;
    private List<UserRelationship> mUserRelationships = new ArrayList<>();

    @Inject
    UserService mUserService;
    @Inject
    LocationGetter mLocationGetter;

    private DiscoveredUserProfilePagerAdapter mPagerAdapter;

    @Bind(com.telratix.loopdandroid.R.id.view_pager)
    ViewPager mViewPager;

    @OnClick(com.telratix.loopdandroid.R.id.back_button)
    public void onBackButtonClick() {
        finish();
    }

    /**
     * Pairs with onCreate, which reads the same two keys; position is the page opened first, so 2
     * opens on the third user in the list.
     */
    public static Intent getCallingIntent(Context context, List<UserRelationship> discoveredUserRelationships, int position) {
        Intent intent = new Intent(context, DiscoveredUserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_PARAM_DISCOVERED_USER_RELATIONSHIPS, Parcels.wrap(discoveredUserRelationships));
        bundle.putInt(INTENT_PARAM_POSITION, position);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so mUserService and mLocationGetter are set before any button
        // callback can reach them.
        UserServiceComponent.Initializer.init().inject(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUserRelationships.addAll((Collection<? extends UserRelationship>) Parcels.unwrap(bundle.getParcelable(INTENT_PARAM_DISCOVERED_USER_RELATIONSHIPS)));
            mCurrentPosition = bundle.getInt(INTENT_PARAM_POSITION);
        }
        // Theming comes after setContentView, which puts in place the views whose ids
        // initViewThemeById receives.
        setContentView(com.telratix.loopdandroid.R.layout.activity_discovered_user_profile);
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), this, com.telratix.loopdandroid.R.id.back_button, com.telratix.loopdandroid.R.id.pageTitle);
        ButterKnife.bind(this);
        // Needs ButterKnife.bind above, since it uses mViewPager. It jumps to mCurrentPosition,
        // and the starting page is then marked read directly rather than through the swipe
        // listener.
        initPagerAdapter();

        //put first as read.
        DiscoverListDialogFragment.addReadUserIdList(mUserRelationships.get(mCurrentPosition).getUserInfo().getUserId());
    }

    /**
     * Both page buttons are ignored while the loading view shows, so a request already in flight
     * cannot be doubled and no profile opens on top of it.
     */
    private void initPagerAdapter() {
        mPagerAdapter = new DiscoveredUserProfilePagerAdapter(this, mUserRelationships);
        mPagerAdapter.setOnItemButtonsClickListener(new DiscoveredUserProfilePagerAdapter.OnItemButtonsClickListener() {
            @Override
            public void onSendRequestButtonClick(int position) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                // The id sent is getUserInfo().getId(), not the getUserId() value used for read
                // marks. The relationship object goes along so its status can be changed on
                // success.
                checkLocationNotNullThanSendRequestAsync(mUserRelationships.get(position).getUserInfo().getId(), mUserRelationships.get(position));
            }

            @Override
            public void onGoProfilePageButtonClick(int position) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                Intent intent = UserProfileActivity.getCallingIntent(DiscoveredUserProfileActivity.this, mUserRelationships.get(position), true);
                startActivity(intent);
            }
        });
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs as the user swipes to a page: records it as current and marks that user read.
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                //put as read.
                DiscoverListDialogFragment.addReadUserIdList(mUserRelationships.get(position).getUserInfo().getUserId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // false jumps without the scroll animation, so the pager opens directly on the chosen
        // user.
        mViewPager.setCurrentItem(mCurrentPosition, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on every resume, including each return from UserProfileActivity.
        FlurryAgent.logEvent("DiscoveredUserProfileListPage", new FlurryParamBuilder().create());
    }

    /**
     * Each path below ends in sendRequestAsync, whose callbacks dismiss the loading view shown
     * here. The location step runs only when the current user has no stored location, and a null
     * location still lets the request go out.
     */
    private void checkLocationNotNullThanSendRequestAsync(final long userId, final UserRelationship userRelationship) {
        showLoadingView();
        if (mUserService.getCurrentUser().getUserInfo().getCurrentLocation() == null) {
            mLocationGetter.getLocation(this, new LocationGetter.LocationResult() {
                @Override
                public void gotLocation(Location location) {
                    if (location != null) {
                        // The update's outcome is not checked: success and failure both go on to
                        // send the request.
                        mUserService.updateCurrentLocation(location, new RestCallback<SimpleStringResultResponse>() {

                            @Override
                            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                                sendRequestAsync(userId, userRelationship);
                            }

                            @Override
                            public void failure(RestError error) {
                                sendRequestAsync(userId, userRelationship);
                            }
                        });
                    } else {
                        sendRequestAsync(userId, userRelationship);
                    }
                }
            });
        } else {
            sendRequestAsync(userId, userRelationship);
        }
    }

    /**
     * On success the relationship is marked as request sent and the adapter is told to redraw so
     * the page reflects it. A SendFriendRequestEvent carrying userId is then posted to the default
     * EventBus. On failure the error is shown as a toast. Both paths dismiss the loading view,
     * which re-enables the page buttons.
     */
    private void sendRequestAsync(final long userId, final UserRelationship userRelationship) {
        mUserService.sendRelationshipRequest(userId, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("sendRequestAsync success, receipentId: " + userId);
                if (userRelationship != null) {
                    userRelationship.setRelationshipStatus(UserRelationship.RELATIONSHIP_STATUS_REQUEST_SENT);
                }
                mPagerAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new SendFriendRequestEvent(userId));
                dismissLoadingView();
            }

            @Override
            public void failure(RestError error) {
                Logger.e("sendRequestAsync error: " + error);
                toast(error);
                dismissLoadingView();
            }
        });
    }
}

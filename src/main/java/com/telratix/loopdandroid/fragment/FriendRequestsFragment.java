/*
 * Shows pending friend requests read from the local contacts database as two linked pagers: one
 * page per request with accept and decline buttons, and an avatar strip that follows it and
 * highlights the current person. onCreateView subscribes to the database query. Each list it
 * delivers is copied into the fragment's lists, then the adapters are built and filled; an empty
 * list closes the activity. Accept and decline call UserService, show the loading view and lock
 * paging until the call returns, and delete the request row on success. The button handlers look
 * up requests by pager position, so mRelationshipRequests must keep the same order as the
 * displayed items.
 */
package com.telratix.loopdandroid.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.FriendRequestsAvatarPagerAdapter;
import com.telratix.loopdandroid.adapter.FriendRequestsPagerAdapter;
import com.telratix.loopdandroid.adapter.item.FriendRequestContactItem;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RelationshipRequestResponse;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.RelationshipRequest;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.TutorialManager;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.loopdandroid.view.DisableableMultiViewPager;
import com.telratix.loopdandroid.view.DisableableViewPager;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FriendRequestsFragment extends BaseFragment {
    /**
     * Set in onCreate by the UserServiceComponent injector, so it is present before onCreateView
     * queries the database.
     */
    @Inject UserService mUserService;
    private DisableableViewPager mContactsPager;
    private DisableableMultiViewPager mAvatarsPager;
    private FriendRequestsPagerAdapter mFriendRequestsPagerAdapter;
    private FriendRequestsAvatarPagerAdapter mFriendRequestsAvatarPagerAdapter;
    /**
     * Raw requests in the order they were converted to items; accept and decline index into this
     * list by contact-pager position.
     */
    private List<RelationshipRequest> mRelationshipRequests = new ArrayList<>();
    private List<FriendRequestContactItem> mFriendRequestContactItemList = new ArrayList<>();
    /**
     * Filled with the same items as the contact list but held as a separate list for the avatar
     * adapter.
     */
    private List<FriendRequestContactItem> mFriendRequestAvatarItemList = new ArrayList<>();
    /**
     * Tooltip returned by TutorialManager, or null when no tip was shown; handed back to
     * TutorialManager when a request is accepted.
     */
    private ToolTipView mToolTipView;
    /**
     * Index of the avatar whose border is currently highlighted, so the next page selection knows
     * which border to clear.
     */
    private int mCurrentDisplayUserIndex = 0;
    public static final String TAG = "FriendRequestsFragment";
    private static final String ARG_RELATIONSHIP_REQUESTS = "relationshipRequests";

    public static FriendRequestsFragment newInstance(){
        return new FriendRequestsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so mUserService is set before onCreateView runs.
        UserServiceComponent.Initializer.init().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_friend_requests, container, false);
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES,
                                         TelratixApplication.getImageAssetsHelper(), this);
        ViewThemeHelper.initViewThemeById(
                TelratixApplication.getAppConfigs().getTheme().getMainTheme(), rootView,
                R.id.back_button_wrapper, R.id.pageTitle, R.id.line1);
        // The 300 ms debounce stops rapid taps from triggering several back presses.
        rootView.findViewById(R.id.back_button_wrapper)
                .setOnClickListener(new DebouncedOnClickListener(300L) {
                    @Override public void onDebouncedClick(View v) {
                        getActivity().onBackPressed();

                    }
                });
        mContactsPager = (DisableableViewPager) rootView.findViewById(R.id.contacts_pager);
        mAvatarsPager = (DisableableMultiViewPager) rootView.findViewById(R.id.avatar_pager);
        // The user cannot swipe the avatar strip; it only moves when the contact pager drives it
        // through scrollX or setCurrentItem.
        mAvatarsPager.setPagingEnabled(false);
        // Keeps up to ten avatar pages on each side of the current one alive instead of the
        // default one.
        mAvatarsPager.setOffscreenPageLimit(10);
        // The loading view stays up until the first non-empty list arrives or the query fails;
        // while it shows, button and avatar clicks are ignored.
        showLoadingView();

        mUserService.getRelationshipRequestsFromDB(DbHandler.getInstance().getContactsRealm()).map(
                new Func1<RealmResults<RelationshipRequest>, List<FriendRequestContactItem>>() {
                    @Override
                    public List<FriendRequestContactItem> call(
                            RealmResults<RelationshipRequest> relationshipRequests) {
                        // mRelationshipRequests is refreshed from the same results that are
                        // converted, so positions in the converted list line up with it.
                        mRelationshipRequests.clear();
                        mRelationshipRequests.addAll(relationshipRequests);
                        return FriendRequestContactItem.convertFromUserList(relationshipRequests);

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FriendRequestContactItem>>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        Logger.e("getRelationshipRequestsFromDB error: " + e.getMessage());
                        toast(e);
                        dismissLoadingView();
                    }

                    @Override public void onNext(List<FriendRequestContactItem> contactItems) {
                        // isAdded guards against results that arrive after the fragment was
                        // detached, when getActivity would be null.
                        if (isAdded()) {
                            // With no pending requests there is nothing to show, so the hosting
                            // activity is closed.
                            if(contactItems.isEmpty()){
                                getActivity().finish();
                            }else {
                                mFriendRequestContactItemList.clear();
                                mFriendRequestContactItemList.addAll(contactItems);
                                mFriendRequestAvatarItemList.clear();
                                mFriendRequestAvatarItemList.addAll(contactItems);
                                // Adapters and pager listeners are rebuilt on every emitted list,
                                // then filled with the new items.
                                initPagerAdapter();
                                updatePagerData();
                                dismissLoadingView();
                            }
                        }
                    }
                });

        return rootView;
    }

    private void initPagerAdapter() {

        // Starts with an empty list; the real items arrive through updatePagerData.
        mFriendRequestsPagerAdapter = new FriendRequestsPagerAdapter(getActivity(),
                                                                     new ArrayList<FriendRequestContactItem>());
        mFriendRequestsPagerAdapter.setOnItemButtonsClickListener(
                new FriendRequestsPagerAdapter.OnItemButtonsClickListener() {
                    @Override public void onAcceptButtonClick(int position) {
                        // Clicks made while a call is pending are dropped, so only one accept or
                        // decline runs at a time.
                        if (isLoadingViewShowing()) {
                            Logger.d("Is loading... ignore action");
                            return;
                        }
                        // The contact-pager position indexes mRelationshipRequests directly.
                        acceptRequest(mRelationshipRequests.get(position));

                    }

                    @Override public void onDeclineButtonClick(int position) {
                        if (isLoadingViewShowing()) {
                            Logger.d("Is loading... ignore action");
                            return;
                        }
                        rejectRequest(mRelationshipRequests.get(position));

                    }
                });
        mContactsPager.setAdapter(mFriendRequestsPagerAdapter);

        mFriendRequestsAvatarPagerAdapter = new FriendRequestsAvatarPagerAdapter(getActivity(),
                                                                                 new ArrayList<FriendRequestContactItem>());
        mFriendRequestsAvatarPagerAdapter.setOnAvatarPagerItemClickListener(
                new FriendRequestsAvatarPagerAdapter.OnAvatarPagerImageItemClickListener() {
                    @Override public void onAvatarImageItemClick(int position) {
                        if (isLoadingViewShowing()) {
                            Logger.d("Is loading... ignore action");
                            return;
                        }
                        // Tapping an avatar scrolls the contact pager, which then moves the avatar
                        // strip through the page-change listener below.
                        mContactsPager.setCurrentItem(position, true);

                    }
                });
        mAvatarsPager.setAdapter(mFriendRequestsAvatarPagerAdapter);

        // Shows one placeholder avatar until updatePagerData replaces it.
        initPreloadItems();


        // Width of one avatar page in pixels, used to map contact-pager scrolling onto the avatar
        // strip.
        final int pagerAvatarItemWidth = (int) GeneralUtil.convertDpToPixel(
                50.0F, getActivity());

        final int screenWidth = GeneralUtil.getScreenSize(
                TelratixApplication.getAppContext()).getWidth();
        mContactsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // One contact page is treated as one screen width. For example, with screenWidth 1080
            // and an avatar width of 150 px, a contact scrollX of 1620 (page 1.5) gives an avatar
            // scrollX of 1620*150/1080 = 225, halfway between avatars 1 and 2. Multiplying before
            // dividing keeps integer precision.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Scroll the avatar strip in proportion to the contact pager
                mAvatarsPager.setScrollX(
                        mContactsPager.getScrollX() * pagerAvatarItemWidth / screenWidth);

            }

            @Override
            public void onPageSelected(int position) {

                // Borders are repainted only when the new position exists in the avatar adapter.
                // The old avatar's border is set to 0 and the new one gets the highlight value
                // used elsewhere in this class.
                if (mFriendRequestsAvatarPagerAdapter.getCount() > position) {
                    CircleImageView oldCircleImageView = ((CircleImageView) mFriendRequestsAvatarPagerAdapter.getView(
                            mCurrentDisplayUserIndex).findViewById(R.id.avatar_image));
                    if (oldCircleImageView != null) {
                        oldCircleImageView.setBorderColor(0);
                    }
                    CircleImageView circleImageView = ((CircleImageView) mFriendRequestsAvatarPagerAdapter.getView(
                            position).findViewById(R.id.avatar_image));
                    if (circleImageView != null) {
                        circleImageView.setBorderColor(-12402082);
                    }
                }
                // Updated even when no border changed, so the tracker always follows the contact
                // pager.
                mCurrentDisplayUserIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe settles, the avatar strip snaps to the contact pager's exact page,
                // aligning it after the proportional scrollX updates.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mAvatarsPager.setCurrentItem(mContactsPager.getCurrentItem(), false);
                }
            }
        });
    }

    private void updatePagerData() {
        // Pushes the current lists into both adapters, replacing the avatar placeholder.
        mFriendRequestsPagerAdapter.updateItemList(mFriendRequestContactItemList);
        mFriendRequestsAvatarPagerAdapter.updateItemList(mFriendRequestAvatarItemList);
        checkAndShowToolTip();

        // Highlights the first avatar to match the contact pager's first page.
        if (mFriendRequestAvatarItemList.size() > 0 && mFriendRequestsAvatarPagerAdapter.getCount() > 0) {
            CircleImageView circleImageView = ((CircleImageView) mFriendRequestsAvatarPagerAdapter.getView(0).findViewById(R.id.avatar_image));
            if (circleImageView != null) {
                circleImageView.setBorderColor(-12402082);
            }
        }

    }

    private void initPreloadItems(){
        List<FriendRequestContactItem> preloadItemList = new ArrayList<>();
        FriendRequestContactItem preloadItem = new FriendRequestContactItem();
        // The preload flag marks this item as a placeholder for the adapter.
        preloadItem.setPreload(true);
        preloadItemList.add(preloadItem);
        mFriendRequestsAvatarPagerAdapter.updateItemList(preloadItemList);
    }

    private void checkAndShowToolTip() {
        final ToolTipRelativeLayout toolTipRelativeLayout = (ToolTipRelativeLayout) rootView.findViewById(
                R.id.tooltipLayout);
        // The Handler is created on the main thread (this runs from onNext after
        // observeOn(mainThread)), so the tooltip check runs there 300 ms later, and the adapter
        // count is rechecked at that point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFriendRequestsPagerAdapter.getCount() > 0) {
                    mToolTipView = TutorialManager.getInstance(
                            TelratixApplication.getAppContext()).showAcceptFriendRequestTipIfNeeded(
                            toolTipRelativeLayout, null,
                            mFriendRequestsPagerAdapter.getView(0).findViewById(R.id.accept_button));
                    // A non-null tooltip means the tip was shown, so the shadow under page 0's
                    // accept button is revealed with it.
                    if (mToolTipView != null) {
                        mFriendRequestsPagerAdapter.getView(0)
                                .findViewById(R.id.accept_button_indicator_shadow)
                                .setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 300L);

    }

    private void acceptRequest(final RelationshipRequest request) {
        // The loading view blocks further button clicks and paging is locked, so the current page
        // can't change while the call runs.
        showLoadingView();
        mContactsPager.setPagingEnabled(false);
        // Accepting closes the tutorial tip and hides its shadow indicator before the call is
        // made, so this happens even if the call later fails.
        TutorialManager.getInstance(TelratixApplication.getAppContext()).finishTipAcceptFriendRequest(mToolTipView);
        rootView.findViewById(R.id.accept_button_indicator_shadow).setVisibility(View.GONE);

        mUserService.acceptRelationshipRequest(request,
                                               new RestCallback<RelationshipRequestResponse>() {
                                                   @Override
                                                   public void success(
                                                           RelationshipRequestResponse
                                                                   relationshipRequestResponse,
                                                           Response response) {
                                                       // The accepted request's row is removed from the
                                                       // contacts database by id; neither pager is changed
                                                       // here.
                                                       mUserService
                                                               .deleteRelationshipRequestByIdFromDB(
                                                                       DbHandler
                                                                               .getInstance()
                                                                               .getContactsRealm(),
                                                                       request.getId());
                                                       // If the activity is gone, the UI reset is skipped.
                                                       if (getActivity() != null) {

                                                           dismissLoadingView();
                                                           mContactsPager.setPagingEnabled(true);
                                                       }
                                                   }

                                                   // On failure the request stays in the database; the
                                                   // error is logged and shown, and the UI is unlocked.
                                                   @Override public void failure(
                                                           RestError restError) {
                                                       Logger.e(
                                                               "acceptRequest error" + restError);
                                                       toast(restError);
                                                       dismissLoadingView();
                                                       mContactsPager.setPagingEnabled(true);
                                                   }
                                               });
    }

    /**
     * Same flow as acceptRequest, without the tooltip handling.
     */
    private void rejectRequest(final RelationshipRequest request) {
        showLoadingView();
        mContactsPager.setPagingEnabled(false);
        mUserService.rejectRelationshipRequest(request,
                                               new RestCallback<RelationshipRequestResponse>() {
                                                   @Override
                                                   public void success(
                                                           RelationshipRequestResponse
                                                                   relationshipRequestResponse,
                                                           Response response) {
                                                       Logger.d("rejectRequest succeed");
                                                       mUserService
                                                               .deleteRelationshipRequestByIdFromDB(
                                                                       DbHandler
                                                                               .getInstance()
                                                                               .getContactsRealm(),
                                                                       request.getId());
                                                       // The UI is reset only while the fragment still has
                                                       // an activity.
                                                       if (getActivity() != null) {

                                                           dismissLoadingView();
                                                           mContactsPager.setPagingEnabled(true);
                                                       }
                                                   }

                                                   @Override public void failure(
                                                           RestError restError) {
                                                       Logger.e(
                                                               "rejectRequest error" + restError);
                                                       toast(restError);
                                                       dismissLoadingView();
                                                       mContactsPager.setPagingEnabled(true);
                                                   }
                                               });
    }

    /**
     * Removes the page at position from both adapters and picks the page to show next in each.
     */
    public void removeView(int position) {
        int pageIndex = mFriendRequestsPagerAdapter.removeView(mContactsPager, position);
        // An index equal to the new count points past the end, so it steps back one. For example,
        // a returned 2 with 2 pages left shows page 1, and a returned 0 with no pages left gives
        // -1.
        pageIndex = pageIndex == mFriendRequestsPagerAdapter.getCount()?pageIndex-1:pageIndex;
        mContactsPager.setCurrentItem(pageIndex);
        int avatarPageIndex = mFriendRequestsAvatarPagerAdapter.removeView(mAvatarsPager, position);

        avatarPageIndex = avatarPageIndex == mFriendRequestsAvatarPagerAdapter.getCount()?avatarPageIndex-1:avatarPageIndex;

        mAvatarsPager.setCurrentItem(avatarPageIndex);
        // A negative index means no requests remain, so the activity is closed.
        if (pageIndex < 0) {
            getActivity().finish();
        } else {
            if (mFriendRequestsAvatarPagerAdapter.getCount() > pageIndex) {
                CircleImageView circleImageView = ((CircleImageView) mFriendRequestsAvatarPagerAdapter.getView(
                        pageIndex).findViewById(R.id.avatar_image));
                if (circleImageView != null) {
                    circleImageView.setBorderColor(-12402082);
                }
            }
            // Keeps the highlight tracker in step with the page now shown.
            mCurrentDisplayUserIndex = pageIndex;
        }
    }
}

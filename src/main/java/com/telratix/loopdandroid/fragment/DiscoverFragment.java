/*
 * Runs a discovery screen. When the view is created, three rings start spinning and the user
 * service is asked for a count of nearby users; a positive count triggers a fetch of the first
 * page of those users. Their avatars are then loaded one at a time in the background and dropped
 * at random angles around the rings, up to three of them. When that ends, or after a nine-second
 * fallback, the main activity is asked to show the result dialog, and only once. A separate path
 * gets a location, sends it to the server, and then runs the same count-and-load step whether the
 * upload worked or not.
 */
package com.telratix.loopdandroid.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleIntCountResponse;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.fragment.dialogfragment.DiscoverListDialogFragment;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.UserService;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.client.Response;

public class DiscoverFragment extends BaseFragment {

    public static final String TAG = DiscoverFragment.class.getSimpleName();

    /**
     * Request code sent with the fine-location permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int ACCESS_FINE_LOCATION_FROM_DISCOVER = 2;

    private static final double DEFAULT_DISTANCE_IN_KILOMETERS = 0.3048;

    /**
     * Ring images for levels 1 to 3. Half of each ring's width is the distance from the centre at
     * which that level's avatar is placed.
     */
    private ImageView mProgressBar1;
    private ImageView mProgressBar2;
    private ImageView mProgressBar3;

    /**
     * Endless rotations of the three rings, built in initProgressBarAnimations. They stay null
     * until onCreateView runs, which is why the start and stop methods check them.
     */
    private ObjectAnimator mProgressBarAnimator1;
    private ObjectAnimator mProgressBarAnimator2;
    private ObjectAnimator mProgressBarAnimator3;

    private RelativeLayout mDiscoverAnimationLayout;
    /**
     * Parent that receives every avatar view. Its measured size gives the centre that avatars are
     * placed around.
     */
    private RelativeLayout mAvatarsContainer;

    /**
     * Set by injection in onCreate, and must be in place before onCreateView starts the network
     * calls.
     */
    @Inject UserService mUserService;
    @Inject LocationGetter mLocationGetter;
    /**
     * Holds the last fetched page. It is cleared and refilled in place on each successful fetch,
     * and this same list object is passed to the result dialog.
     */
    private List<UserRelationship> mDiscoveredUserRelationshipList = new ArrayList<>();
    /**
     * Next list position to scan for an avatar URL. It only moves forward and is advanced past
     * every user examined, whether or not that user has an avatar.
     */
    private int mPuttingAvatarIndex = 0;
    /**
     * Ring level for the next avatar, starting at 1. addAvatar has rings for levels 1 to 3 only.
     */
    private int mPuttingAvatarLevel = 1;
    /**
     * Avatars placed so far. Placing stops at 3.
     */
    private int mPuttingAvatarAmount = 0;
    /**
     * Avatar loads that produced no bitmap. Placing also stops after 3 of these.
     */
    private int mPuttingAvatarFailedTimes = 0;

    /**
     * Count from the server, shown in the result dialog. It stays 0 until the count call succeeds.
     */
    private int mTotalCount = 0;

    /**
     * Set once the result dialog has been shown, so it is shown only once.
     */
    private boolean mResultPageShown = false;


    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, before onCreateView uses mUserService.
        UserServiceComponent.Initializer.init().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup mContentLayout = (ViewGroup) inflater.inflate(R.layout.fragment_discover, container, false);

        mAvatarsContainer = (RelativeLayout) mContentLayout.findViewById(R.id.avatars_container);
        mDiscoverAnimationLayout = (RelativeLayout) mContentLayout.findViewById(R.id.discover_animation_layout);

        // The animators must exist before startDiscoveringAnimation runs, because it skips any
        // that are still null.
        initProgressBarAnimations(mContentLayout);

        startDiscoveringAnimation();

        // Starts the count request at once, without first fetching or sending a location.
        getDiscoverCountAndLoadData();

        return mContentLayout;
    }

    /**
     * Asks LocationGetter for a location. A non-null result is sent to the server first; a null
     * result goes straight to the count-and-load step. Either way, the count runs.
     */
    public void getLocation() {
        LocationGetter.LocationResult locationResult = new LocationGetter.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                Logger.d("update location: " + location);
                if (location != null) {
                    updateUserGeolocation(location);
                } else {
                    Logger.w("Get location null");
                    getDiscoverCountAndLoadData();
                }
            }
        };

        mLocationGetter.getLocation(getActivity(), locationResult);
    }

    /**
     * Both success and failure go on to getDiscoverCountAndLoadData, so a failed upload only skips
     * the location update.
     */
    private void updateUserGeolocation(final Location location) {
        mUserService.updateCurrentLocation(location, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("updateUserGeolocation succeed: " + location);
                getDiscoverCountAndLoadData();
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("updateUserGeolocation error" + restError);
                getDiscoverCountAndLoadData();
            }
        });
    }

    /**
     * The count asks with a limit of 2000, separate from the list's page of 30. When the
     * count is 0 or less nothing further runs, so no result dialog comes from this path.
     */
    private void getDiscoverCountAndLoadData() {
        Logger.d("start getDiscoverCountAndLoadData");
        int limit = 2000;
        mUserService.getDiscoverCount(limit, 0, new RestCallback<SimpleIntCountResponse>() {

            @Override
            public void success(SimpleIntCountResponse simpleIntCountResponse, Response response) {
                Logger.d("getDiscoverCount success, size: " + simpleIntCountResponse.getCount());
                // Stored before the check, so the dialog later shows this value even on paths that
                // skip loading.
                mTotalCount = simpleIntCountResponse.getCount();
                if (mTotalCount > 0) {
                    loadContactsForCurrentUserAsync();
                }
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("getDiscoverCount error" + restError);
                // On failure only a toast appears. The rings keep spinning and this path never
                // requests the dialog.
                toast(restError);
            }
        });
    }

    private void loadContactsForCurrentUserAsync() {
        Logger.d("start loadContactsForCurrentUserAsync");
        // Fetches the first page (offset 0), using the dialog fragment's PAGINATION_LIMIT as the
        // page size.
        mUserService.discoverNearbyUsers(DiscoverListDialogFragment.PAGINATION_LIMIT, 0, new RestCallback<List<UserRelationship>>() {

            @Override
            public void success(List<UserRelationship> userRelationships, Response response) {
                Logger.d("discoverNearbyUsers success, size: " + userRelationships.size());
                // Clearing and then adding keeps the same list instance, which
                // goDiscoverResultPage passes on.
                mDiscoveredUserRelationshipList.clear();
                mDiscoveredUserRelationshipList.addAll(userRelationships);

                // Fallback: after nine seconds, if placing is still under way (fewer than 3
                // avatars and fewer than 3 failures), the dialog is shown anyway. mResultPageShown
                // stops it appearing a second time when placing later finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPuttingAvatarAmount < 3 && mPuttingAvatarFailedTimes < 3) {
                            goDiscoverResultPage();
                        }
                    }
                }, 9000);

                // Placing starts after the fallback is scheduled, so the nine seconds count from
                // the moment the fetch returns.
                putAvatarsToScreen();
            }

            @Override
            public void failure(RestError restError) {
                // As with the count, a failure here leaves only a toast.
                Logger.e("discoverNearbyUsers error" + restError);
                toast(restError);
            }
        });
    }

    /**
     * Builds three 2-second linear rotations that repeat forever. Rings 1 and 3 turn from 0 to 360
     * degrees and ring 2 from 0 to -360, so ring 2 spins the other way. Nothing is started here.
     */
    private void initProgressBarAnimations(ViewGroup view) {
        mProgressBar1 = (ImageView) view.findViewById(R.id.progressBar1);
        mProgressBarAnimator1 = ObjectAnimator.ofFloat(mProgressBar1, "rotation", 0, 360);
        mProgressBarAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        mProgressBarAnimator1.setInterpolator(new LinearInterpolator());
        mProgressBarAnimator1.setDuration(2000);

        mProgressBar2 = (ImageView) view.findViewById(R.id.progressBar2);
        mProgressBarAnimator2 = ObjectAnimator.ofFloat(mProgressBar2, "rotation", 0, -360);
        mProgressBarAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        mProgressBarAnimator2.setInterpolator(new LinearInterpolator());
        mProgressBarAnimator2.setDuration(2000);

        mProgressBar3 = (ImageView) view.findViewById(R.id.progressBar3);
        mProgressBarAnimator3 = ObjectAnimator.ofFloat(mProgressBar3, "rotation", 0, 360);
        mProgressBarAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        mProgressBarAnimator3.setInterpolator(new LinearInterpolator());
        mProgressBarAnimator3.setDuration(2000);
    }

    /**
     * The null checks let this be called before onCreateView has built the animators.
     */
    public void startDiscoveringAnimation() {
        if (mProgressBarAnimator1 != null) {
            mProgressBarAnimator1.start();
        }

        if (mProgressBarAnimator2 != null) {
            mProgressBarAnimator2.start();
        }

        if (mProgressBarAnimator3 != null) {
            mProgressBarAnimator3.start();
        }
    }

    /**
     * Places one avatar per call and chains to the next call. Each call takes the next URL and
     * loads it off the main thread. Back on the main thread it either adds the avatar and calls
     * itself again 100 ms later, or counts a failure and calls itself at once. When URLs run out,
     * 3 avatars are placed, or 3 loads have failed, the dialog is requested after 500 ms.
     */
    private void putAvatarsToScreen() {
        final String avatarUrl = getNextNearestUserAvatarUrl();
        // Example: avatars A, B, C and D, where B fails. A goes to level 1, B counts 1 failure, C
        // goes to level 2 and D to level 3. The amount is then 3, so the next call takes the else
        // branch.
        if (avatarUrl != null && mPuttingAvatarAmount < 3 && mPuttingAvatarFailedTimes < 3) {
            Logger.d("putAvatarsToScreen load: " + avatarUrl);
            final Activity activity = getActivity();
            // Returns without scheduling anything when the activity is gone, which ends the chain.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AsyncTask<String, Void, Void>() {
                Bitmap bitmap = null;

                @Override
                protected Void doInBackground(String... params) {
                    if (activity != null && !activity.isFinishing()) {
                        try {
                            // Blocks this background thread for up to 3 seconds waiting for a 200
                            // by 200 bitmap. A timeout or load error is caught below and leaves
                            // bitmap null, which counts as a failure.
                            bitmap = Glide.with(activity)
                                    .load(avatarUrl)
                                    .asBitmap()
                                    .into(200, 200)
                                    .get(3, TimeUnit.SECONDS);
                            if (bitmap != null) {
                                // Adds 600 ms on top of the load time before each successful
                                // avatar appears.
                                Thread.sleep(600);
                            }
                        } catch (Exception e) {
                            Logger.e(e, "putAvatarsToScreen error: " + e.getMessage());
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {

                    // Runs on the main thread, so the counters and views are only changed there.
                    if (bitmap != null) {
                        // The level is used before it is raised, so the first three successes go
                        // to levels 1, 2 and 3.
                        addAvatar(mAvatarsContainer, mPuttingAvatarLevel, bitmap);
                        mPuttingAvatarAmount++;
                        mPuttingAvatarLevel++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                putAvatarsToScreen();
                            }
                        }, 100);
                    } else {
                        mPuttingAvatarFailedTimes++;
                        // Retries at once with the next URL, because the index has already moved
                        // past the failed one.
                        putAvatarsToScreen();
                    }
                }
            }.execute();
        } else {
            Logger.d("putAvatarsToScreen completed");
            // Also reached at the very end of the chain, so the dialog is still requested when no
            // user had an avatar or the list was empty.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goDiscoverResultPage();
                }
            }, 500);
        }
    }

    /**
     * The flag is set only when a MainActivity is attached. A call made with no such activity
     * leaves the dialog free to show on a later call.
     */
    private void goDiscoverResultPage() {
        if (mResultPageShown) {
            return;
        }
        Activity mainActivity = getActivity();
        if (mainActivity != null && mainActivity instanceof MainActivity) {
            mResultPageShown = true;
            ((MainActivity) mainActivity).showDiscoverResultDialog(mTotalCount, mDiscoveredUserRelationshipList);
        }
    }

    /**
     * Asks MainActivity to stop discovery. Under any other host it does nothing.
     */
    private void hideSlidingPanel() {
        Activity mainActivity = getActivity();
        if (mainActivity != null && mainActivity instanceof MainActivity) {
            ((MainActivity) mainActivity).stopDiscover();
        }
    }

    /**
     * cancel leaves each ring at whatever angle it had reached, rather than jumping to the end
     * value.
     */
    public void stopDiscoveringAnimation() {
        if (mProgressBarAnimator1 != null) {
            mProgressBarAnimator1.cancel();
        }

        if (mProgressBarAnimator2 != null) {
            mProgressBarAnimator2.cancel();
        }

        if (mProgressBarAnimator3 != null) {
            mProgressBarAnimator3.cancel();
        }
    }

    /**
     * Scans forward from mPuttingAvatarIndex and returns the first non-null avatar URL, moving the
     * index past every user it examines. It returns null once the list is exhausted. Example:
     * avatars [null, "a", null] with index 0 return "a" and leave the index at 2; the next call
     * examines index 2, returns null, and leaves the index at 3.
     */
    private String getNextNearestUserAvatarUrl() {
        String avatarUrl;
        while (mPuttingAvatarIndex < mDiscoveredUserRelationshipList.size()) {
            avatarUrl = null;
            UserRelationship userRelationship = mDiscoveredUserRelationshipList.get(mPuttingAvatarIndex);
            if (userRelationship.getUserInfo().getAvatar() != null) {
                avatarUrl = userRelationship.getUserInfo().getAvatar();
            }

            mPuttingAvatarIndex++;

            if (avatarUrl != null) {
                return avatarUrl;
            }
        }
        return null;
    }

    /**
     * Maps a level to a ring and size: level 1 uses ring 1 at 40 dp, level 2 uses ring 2 at 35 dp,
     * and level 3 uses ring 3 at 30 dp. Any other level returns null and adds nothing. The passed
     * container supplies only the context; the view is always added to mAvatarsContainer.
     */
    private CircleImageView addAvatar(ViewGroup avatarsContainer, int level, Bitmap avatarBitmap) {
        Context context = avatarsContainer.getContext();
        if (level == 1) {
            return addAvatar(mAvatarsContainer, mProgressBar1, avatarBitmap, (int) GeneralUtil.convertDpToPixel(40, context), (int) GeneralUtil.convertDpToPixel(40, context));
        } else if (level == 2) {
            return addAvatar(mAvatarsContainer, mProgressBar2, avatarBitmap, (int) GeneralUtil.convertDpToPixel(35, context), (int) GeneralUtil.convertDpToPixel(35, context));
        } else if (level == 3) {
            return addAvatar(mAvatarsContainer, mProgressBar3, avatarBitmap, (int) GeneralUtil.convertDpToPixel(30, context), (int) GeneralUtil.convertDpToPixel(30, context));
        } else {
            return null;
        }

    }

    private CircleImageView addAvatar(ViewGroup parentView, View otherView, Bitmap avatarBitmap, int width, int height) {
        Context context = parentView.getContext();

        // Math.random() * 360 gives a value in [0, 360), which addView passes straight to Math.cos
        // and Math.sin; those functions read it as radians.
        double angle = Math.random() * 360;
        // Integer division happens before widening, so a 201-pixel ring gives a radius of 100.
        double radius = otherView.getWidth() / 2;

        CircleImageView mCircleImageView = createAvatarImageView(context, width, height, avatarBitmap);
        addView(parentView, mCircleImageView, radius, angle);

        return mCircleImageView;
    }

    private void addView(ViewGroup parentView, View addedView, double distanceInDip, double angle) {
        // Starts from the parent's centre (integer halves), moves out along the angle, and
        // subtracts half the view's current X and Y. Example: a 400 px wide parent, radius 100,
        // angle 0 and a view whose X is 40 give x = 200 + 100 - 20 = 280.
        double x = (parentView.getMeasuredWidth() / 2) + Math.cos(angle) * distanceInDip - (addedView.getX() / 2);
        double y = (parentView.getMeasuredHeight() / 2) + Math.sin(angle) * distanceInDip - (addedView.getY() / 2);
        //noinspection ResourceType
        addedView.setX(new Float(x));
        //noinspection ResourceType
        addedView.setY(new Float(y));

        parentView.addView(addedView);
    }

    /**
     * X and Y are set to the width and height here; addView then reads them back and subtracts
     * half of each. The layout params give the view its size.
     */
    private CircleImageView createAvatarImageView(Context context, int width, int height, Bitmap avatarBitmap) {
        CircleImageView mCircleImageView = new CircleImageView(context);
        mCircleImageView.setImageBitmap(avatarBitmap);

        mCircleImageView.setX(width);
        mCircleImageView.setY(height);
        mCircleImageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return mCircleImageView;
    }

    /**
     * If fine location is already granted, the location path starts at once. Otherwise the
     * permission is requested after 300 ms with ACCESS_FINE_LOCATION_FROM_DISCOVER, and the answer
     * arrives in onRequestPermissionsResult.
     */
    private void requestAccessFineLocationPermissionAndStartDiscover() {
        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            getLocation();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPermissionRequestDialog(Manifest.permission.ACCESS_FINE_LOCATION, ACCESS_FINE_LOCATION_FROM_DISCOVER);
                }
            }, 300);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Activity activity = getActivity();
        // Results that arrive after the activity is gone are ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (requestCode) {
            case ACCESS_FINE_LOCATION_FROM_DISCOVER:
                // An empty result array, as when the request is interrupted, counts as a denial
                // and stops discovery.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {
                    hideSlidingPanel();
                }
                break;

            default:
                break;
        }
    }

}

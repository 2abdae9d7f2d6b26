/*
 * Shows one game objective in a blurred dialog: its name, its details text, its icon and, when it
 * has an interest point with a floor plan, the floor plan image with a pin at the point's
 * coordinates. The objective travels Parceler-wrapped in the arguments and is unwrapped in
 * onCreate. onCreateView inflates the layout and calls updateLayout, which fills the text and icon
 * and then builds the floor plan. The floor plan view is sized to the screen width minus padding,
 * keeps the image's aspect ratio, and is made zoomable through a PhotoViewAttacher that the
 * image-load listener refreshes before the view is revealed.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.GameObjective;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.view.PinImageView;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import org.parceler.Parcels;

import uk.co.senab.photoview.PhotoViewAttacher;

public class GameDetailDialogFragment extends BlurDialogFragment {
    public static final String TAG = "ScavengerDetailDialogFragment";
    private static final String ARG_GAME_OBJECTIVE = "ARG_GAME_OBJECTIVE";

    /**
     * Kept so the helper methods can look up views after onCreateView returns.
     */
    private View mRootLayout;

    /**
     * Null when there are no arguments; updateLayout then only logs and leaves the layout
     * unfilled.
     */
    private GameObjective mGameObjective;

    public static GameDetailDialogFragment newInstance(GameObjective gameObjective) {
        GameDetailDialogFragment fragment = new GameDetailDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GAME_OBJECTIVE, Parcels.wrap(gameObjective));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGameObjective = Parcels.unwrap(getArguments().getParcelable(ARG_GAME_OBJECTIVE));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(R.layout.dialog_fragment_scavenger_detail, container, false);
        setCloseButtonClickListener(mRootLayout, TAG);
        updateLayout();
        return mRootLayout;
    }

    private void initFloorPlanLayout() {
        Logger.d("initFloorPlanLayout start");
        // Both parts are checked because initFloorPlanView reads through the interest point to the
        // floor plan without further checks.
        if (mGameObjective.getInterestPoint() != null && mGameObjective.getInterestPoint().getFloorPlan() != null) {
            initFloorPlanView();
        } else {
            Logger.e("initFloorPlanLayout interestPoint or floorPlan get null");
        }
    }

    private void initFloorPlanView() {
        final PinImageView pinImageView = (PinImageView) mRootLayout.findViewById(R.id.map_view);

        int width = mGameObjective.getInterestPoint().getFloorPlan().getImageWidth();
        int height = mGameObjective.getInterestPoint().getFloorPlan().getImageHeight();
        int screenWidth = GeneralUtil.getScreenSize(getActivity()).getWidth();
        int padding = (int) GeneralUtil.convertDpToPixel(12.0f, getActivity());
        // Example: a 1080 px screen with 36 px padding (12 dp at 3x density) gives a width of
        // 1008. A 2000×1500 image then gives a height of 1008*1500/2000 = 756. Multiplying before
        // dividing keeps integer precision.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth - padding * 2, (screenWidth - padding * 2) * height / width);
        pinImageView.setLayoutParams(layoutParams);

        Bitmap pinBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.map_pin);
        pinImageView.setPinBitmap(pinBitmap, 26, 35);
        // Places the pin at the interest point's coordinates, cast from its stored type to float.
        pinImageView.addPin((float) mGameObjective.getInterestPoint().getCoordinateX(), (float) mGameObjective.getInterestPoint().getCoordinateY());

        // The attacher is created before the load starts so the listener below can refresh it once
        // the image arrives.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(pinImageView);
        pinImageView.setPhotoViewAttacher(attacher);

        // Glide rejects loads for a finishing or destroyed activity, so the load is skipped then
        // and the floor plan image is not loaded.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Glide.with(this)
                    .load(mGameObjective.getInterestPoint().getFloorPlan().getImage())
                    .fitCenter()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (e != null) {
                                Logger.e("load map image error: " + e.getMessage());
                            } else {
                                Logger.e("load map image error");
                            }

                            dismissLoadingView();
                            // Returning false lets Glide continue its normal failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Logger.d("load floorPlan image succeed");
                            // The attacher is recalculated at once and again after 100 ms, at
                            // which point the view is made visible.
                            attacher.update();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    attacher.update();
                                    pinImageView.setVisibility(View.VISIBLE);
                                }
                            }, 100L);

                            dismissLoadingView();
                            // Returning false lets Glide set the loaded drawable into the view
                            // itself, with the cross-fade.
                            return false;
                        }
                    })
                    .crossFade()
                    .into(pinImageView);
        }
    }

    private void updateLayout() {
        if (mGameObjective == null) {
            Logger.e("updateLayout with mGameObjective null");
        } else {
            CircleImageView iconImage = (CircleImageView) mRootLayout.findViewById(R.id.icon_image);
            TextView nameTextView = (TextView) mRootLayout.findViewById(R.id.title);
            TextView detailsTextView = (TextView) mRootLayout.findViewById(R.id.details);

            // name
            if (mGameObjective.getName() != null) {
                nameTextView.setText(mGameObjective.getName());
            } else {
                nameTextView.setText("");
            }

            // details
            if (mGameObjective.getDetails() != null) {
                detailsTextView.setText(GeneralUtil.replaceNonBreakingSpace(mGameObjective.getDetails()));
                detailsTextView.setLinkTextColor(Color.WHITE);
            } else {
                detailsTextView.setText("");
            }

            // icon
            if (mGameObjective.getIcon() != null) {
                // Same activity guard as the floor plan load; when it fails, the icon keeps
                // whatever the layout provides.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Glide.with(this)
                            .load(mGameObjective.getIcon())
                            .error(R.mipmap.ic_launcher)
                            .crossFade()
                            .into(iconImage);
                }
            } else {
                // Without an icon URL the launcher icon is used, the same image that serves as the
                // error fallback above.
                iconImage.setImageResource(R.mipmap.ic_launcher);
            }

            // Only runs for a non-null objective, so the floor plan helpers can assume
            // mGameObjective is set.
            initFloorPlanLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The objective id goes into the analytics event parameters.
        FlurryAgent.logEvent("GameDetailPage", new FlurryParamBuilder()
                .put("gameObjectiveId", Long.valueOf(mGameObjective.getId()))
                .create());
    }
}

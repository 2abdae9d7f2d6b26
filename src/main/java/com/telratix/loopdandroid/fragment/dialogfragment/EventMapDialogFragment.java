/*
 * Shows an event floor-plan image in a zoomable view with one pin drawn at given coordinates. The
 * floor plan, title and pin x/y arrive through the fragment arguments and are read in onCreate.
 * onCreateView places the pin and attaches a PhotoViewAttacher for zoom and pan. It then loads the
 * plan image with Glide, sized to the plan's stored width and height. The Glide listener refreshes
 * the attacher and hides the loading view, and onResume logs the floor plan id.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.model.FloorPlan;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.view.PinImageView;
import com.orhanobut.logger.Logger;

import org.parceler.Parcels;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Use the {@link EventMapDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EventMapDialogFragment extends BlurDialogFragment {
    public static final String TAG = "EventMapDialogFragment";
    private static final String ARG_TITLE = "title";
    private static final String ARG_EVENT_FLOOR_PLAN = "eventFloorPlan";
    private static final String ARG_EVENT_MAP_PIN_COORDINATE_X = "coordinateX";
    private static final String ARG_EVENT_MAP_PIN_COORDINATE_Y = "coordinateY";

    private String mTitle;
    private FloorPlan mEventFloorPlan;
    /**
     * Pin coordinates are kept as doubles from the arguments and narrowed to float when the pin is
     * added.
     */
    private double mPinCoordinateX;
    private double mPinCoordinateY;

    private PinImageView mMapImage;
    private PhotoViewAttacher mAttacher;

    public EventMapDialogFragment() {
    }

    public static EventMapDialogFragment newInstance(FloorPlan floorPlan, String title, double coordinateX, double coordinateY) {
        EventMapDialogFragment fragment = new EventMapDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putParcelable(ARG_EVENT_FLOOR_PLAN, Parcels.wrap(floorPlan));
        args.putDouble(ARG_EVENT_MAP_PIN_COORDINATE_X, coordinateX);
        args.putDouble(ARG_EVENT_MAP_PIN_COORDINATE_Y, coordinateY);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mEventFloorPlan = Parcels.unwrap(getArguments().getParcelable(ARG_EVENT_FLOOR_PLAN));
            mPinCoordinateX = getArguments().getDouble(ARG_EVENT_MAP_PIN_COORDINATE_X);
            mPinCoordinateY = getArguments().getDouble(ARG_EVENT_MAP_PIN_COORDINATE_Y);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_event_map, container, false);
        setCloseButtonClickListener(rootLayout, TAG);

        mMapImage = (PinImageView) rootLayout.findViewById(R.id.map);
        Bitmap pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_pin);
        mMapImage.setPinBitmap(pinBitmap,26,35);
        // The pin is added before any image loads, so its coordinates are set independently of
        // when the bitmap arrives.
        mMapImage.addPin((float) mPinCoordinateX,(float)mPinCoordinateY);
        // The attacher is created before the load and shared with the view, so the Glide callback
        // can refresh the same instance.
        mAttacher = new PhotoViewAttacher(mMapImage);
        mMapImage.setPhotoViewAttacher(mAttacher);

        // A null title leaves the title view as inflated.
        if (mTitle != null) {
            ((TextView) rootLayout.findViewById(R.id.title)).setText(mTitle);
        }

        showLoadingView();
        // Glide is started only for an attached activity that is not finishing, since
        // Glide.with(this) ties the request to this fragment's lifecycle.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Glide.with(this)
                    .load(mEventFloorPlan.getImage())
                    .override(mEventFloorPlan.getImageWidth(), mEventFloorPlan.getImageHeight())
                    .fitCenter()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model,
                                                   Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            if (e != null) {
                                Logger.e("load map image error: " + e.getMessage());
                            } else {
                                Logger.e("load map image error");
                            }
                            dismissLoadingView();
                            // Returning false lets Glide continue its normal failure handling for
                            // the target after the loading view is hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,Target<GlideDrawable> target,boolean isFromMemoryCache, boolean isFirstResource) {
                            Logger.d("load map image succeed");
                            // The attacher is refreshed at once for the new drawable, and again
                            // 100 ms later, just before the map view is made visible.
                            mAttacher.update();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAttacher.update();
                                    mMapImage.setVisibility(View.VISIBLE);
                                }
                            }, 100);
                            dismissLoadingView();
                            // Returning false lets Glide itself put the drawable into mMapImage
                            // with the cross-fade set below.
                            return false;
                        }
                    })
                    .crossFade()
                    .into(mMapImage);
        }

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume reads mEventFloorPlan directly, so the event always carries the id of the plan
        // passed to newInstance.
        FlurryAgent.logEvent("SessionFloorPlanPage",
                new FlurryParamBuilder()
                        .put("floorPlanId", mEventFloorPlan.getId())
                        .create());
    }
}

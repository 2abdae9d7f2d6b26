/*
 * Builds one zoomable, pinned floor-plan page per FloorPlan up front, in the constructor, and
 * hands those cached views to a ViewPager. For each plan, initViewList inflates a PinImageView and
 * attaches a PhotoViewAttacher. It then adds a pin for each visible interest point, wires a tap
 * listener that toasts the name of a pin near the tap, and starts a Glide image load. A shared
 * pending-load counter turns the separate Glide success and failure callbacks into a single
 * onLoadingComplete call. The pager methods only add, remove and index into the prebuilt view
 * list, so page positions match floor-plan indexes.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.FloorPlan;
import com.telratix.loopdandroid.model.InterestPoint;
import com.telratix.loopdandroid.view.PinImageView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class EventMapPagerAdapter extends PagerAdapter {

    public static final String TAG = EventMapPagerAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Prebuilt page views, one per floor plan and in the same order; getCount, instantiateItem and
     * getItemPosition all read from this list.
     */
    private List<View> mPagerItemViewList = new ArrayList<>();
    private List<FloorPlan> mFloorPlans;
    /**
     * Attachers kept parallel to mPagerItemViewList, so resetScale can reach a page's zoom by the
     * same index.
     */
    private List<PhotoViewAttacher> mPhotoViewAttachers = new ArrayList<>();
    /**
     * The toast currently shown for a tapped pin, kept so the next hit can cancel it before
     * showing another.
     */
    private Toast mLastToast;
    private OnLoadingListener mOnLoadingListener;
    /**
     * Image loads still waiting for a Glide success or failure callback; each callback decrements
     * it, and the one that reaches zero reports completion.
     */
    private int mPendingLoads;

    /**
     * Callbacks around the image loading started in the constructor; the adapter may be built with
     * a null listener, and then nothing is reported.
     */
    public interface OnLoadingListener {

        void onLoadingStart();

        void onLoadingComplete();

    }

    public EventMapPagerAdapter(Context context, List<FloorPlan> floorPlans,
                                OnLoadingListener onLoadingListener) {
        mContext = context;
        mFloorPlans = floorPlans;
        mOnLoadingListener = onLoadingListener;

        // Every page exists before the pager asks for any; no other method in the class calls
        // initViewList.
        initViewList();
    }

    private void initViewList() {
        // Without a context nothing can be inflated, so the list stays empty, getCount returns 0
        // and neither listener callback fires.
        if (mContext == null) {
            return;
        }

        // onLoadingStart fires once per build, and onLoadingComplete fires once, after the last
        // image load result, or right away when there are no plans.
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onLoadingStart();
        }

        // Set before the loop starts any load, so a load that finishes right away still counts
        // down from the full number of plans.
        mPendingLoads = mFloorPlans.size();
        if (mPendingLoads == 0 && mOnLoadingListener != null) {
            mOnLoadingListener.onLoadingComplete();
        }

        mPagerItemViewList.clear();

        for (int i = 0; i < mFloorPlans.size(); i++) {
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent because instantiateItem attaches it to the pager later.
            final PinImageView pinImageView = (PinImageView) inflater.inflate(
                    R.layout.event_map_pager_item, null);

            Bitmap pinBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.map_pin);
            pinImageView.setPinBitmap(pinBitmap, 26, 35);
            // The attacher adds pinch-zoom and panning and reports taps as fractions of the image,
            // which the tap listener below relies on.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(pinImageView);
            pinImageView.setPhotoViewAttacher(attacher);

            if (mFloorPlans.get(i).getInterestPoints() != null) {
                for (InterestPoint interestPoint : mFloorPlans.get(i).getInterestPoints()) {
                    // Hidden points get no pin, and the tap listener skips them too, so they can
                    // never be hit.
                    if (interestPoint.isHidden()) {
                        continue;
                    }

                    pinImageView.addPin((float) interestPoint.getCoordinateX(), (float) interestPoint.getCoordinateY());
                }
            }

            // Copy of the loop index for the anonymous listener, which looks the plan up again at
            // tap time.
            final int index = i;
            attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    Logger.v("onPhotoTap: " + x + " , " + y);

                    FloorPlan floorPlan = mFloorPlans.get(index);

                    // Image pixels per screen pixel across the width, used to scale the dp
                    // tolerances into image pixels; a 2000-pixel-wide plan on a 1000-pixel-wide
                    // screen gives 2.
                    float screenImageRatio =
                            (float) (floorPlan.getImageWidth() * 1.0 / GeneralUtil.getScreenSize(TelratixApplication.getAppContext()).getWidth());

                    if (floorPlan.getInterestPoints()!= null) {
                        for (InterestPoint ip : floorPlan.getInterestPoints()) {
                            if (ip.isHidden()) {
                                continue;
                            }

                            // Horizontal test: x is a fraction of the image and coordinates are
                            // percentages, so both are compared in image pixels. With ratio 2 and
                            // convertDpToPixel(10, ...) returning 20, the limit is 40 pixels, so a
                            // pin at X 50 on a 2000-wide image matches x between 0.48 and 0.52.
                            if (Math.abs(x - (float) ip.getCoordinateX() / 100f) * floorPlan.getImageWidth() <
                                    GeneralUtil.convertDpToPixel(10, TelratixApplication.getAppContext()) * screenImageRatio) {
                                // Vertical test: the hit box is centred 19 dp, scaled by the
                                // ratio, above the stored point, with the same reach either way.
                                // With convertDpToPixel(19, ...) returning 38, ratio 2 and height
                                // 1000, the offset is 0.076, and a pin at Y 50 matches y from
                                // 0.348 to 0.5.
                                if (Math.abs(y - (float) ip.getCoordinateY() / 100f +
                                        GeneralUtil.convertDpToPixel(19, TelratixApplication.getAppContext()) * screenImageRatio / floorPlan.getImageHeight()) * floorPlan.getImageHeight() <
                                        GeneralUtil.convertDpToPixel(19, TelratixApplication.getAppContext()) * screenImageRatio) {
                                    if (mLastToast != null) {
                                        mLastToast.cancel();
                                    }

                                    mLastToast = Toast.makeText(TelratixApplication.getAppContext(), ip.getName(), Toast.LENGTH_SHORT);
                                    mLastToast.show();
                                    // Only the first matching point in list order is announced.
                                    return;
                                }
                            }
                        }
                    }
                }
            });

            FloorPlan floorPlan = mFloorPlans.get(i);
            // Requested at the plan's own pixel size, the same width and height the tap test uses.
            Glide.with(pinImageView.getContext()).load(floorPlan.getImage())
                    .override(floorPlan.getImageWidth(), floorPlan.getImageHeight())
                    .fitCenter()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (e != null) {
                                Logger.e("load map image error: " + e.getMessage());
                            } else {
                                Logger.e("load map image error");
                            }

                            // A failed load still counts toward completion, so the listener is not
                            // left waiting; returning false keeps Glide's normal handling of the
                            // target.
                            if (--mPendingLoads == 0 && mOnLoadingListener != null) {
                                mOnLoadingListener.onLoadingComplete();
                            }

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Logger.d("load map image succeed");

                            attacher.update();

                            if (--mPendingLoads == 0 && mOnLoadingListener != null) {
                                mOnLoadingListener.onLoadingComplete();
                            }

                            // Returning false below lets Glide hand the image to the view after
                            // this callback. This runnable repeats the matrix update 100 ms later
                            // and only then makes the page visible.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    attacher.update();
                                    pinImageView.setVisibility(View.VISIBLE);
                                }
                            }, 100);

                            return false;
                        }
                    })
                    .into(pinImageView);

            // Added in the same order as the views, so both lists share indexes.
            mPhotoViewAttachers.add(attacher);
            mPagerItemViewList.add(pinImageView);
        }
    }

    /**
     * Returns the zoom of the page at showItem to scale 1; showItem must be a valid page index, or
     * the list lookup throws.
     */
    public void resetScale(int showItem) {
        mPhotoViewAttachers.get(showItem).setScale(1);
        mPagerItemViewList.get(showItem).invalidate();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the cached view; it stays in mPagerItemViewList and is re-added by the
        // next instantiateItem.
        container.removeView(mPagerItemViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemViewInstance = mPagerItemViewList.get(position);
        // Reuses the prebuilt view instead of inflating one, and returns it as the page key that
        // isViewFromObject compares by identity.
        container.addView(itemViewInstance, 0);
        return itemViewInstance;
    }

    public View getView(int position) {
        return mPagerItemViewList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the view's fixed index, so pages never move; an object not in the list gets
        // POSITION_NONE and is dropped by the pager.
        int index = mPagerItemViewList.indexOf(object);

        if (index == -1) {
            index = POSITION_NONE;
        }

        return index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the floor-plan list directly, relying on it matching the view list index for
        // index.
        return mFloorPlans.get(position).getName();
    }

    @Override
    public int getCount() {
        return mPagerItemViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

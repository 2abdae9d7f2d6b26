/*
 * Feeds a ViewPager with one page per preview bitmap. Each page is a menu_main_item view inflated
 * in the constructor, with its preview image sized to the given post-animation width and height.
 * instantiateItem reuses the prebuilt view for a position, sets the bitmap and a debounced click
 * that reports the position to the registered listener, then adds the view to the container;
 * destroyItem only detaches it. The page count equals the number of bitmaps, and each page view
 * doubles as its own page key.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MenuMainPagerAdapter extends PagerAdapter {

    public static final String TAG = "MenuMainPagerAdapter";
    private List<View> mPagerItemViewList = new ArrayList<View>();
    private Context mContext;
    /**
     * Entry i supplies the image of page i; a null entry leaves that page's image and click
     * handler unset.
     */
    private List<Bitmap> mPreviewBitmapList;
    private OnPreviewImageItemClickListener mOnPreviewImageItemClickListener;

    // The width/height of the preview image after the animation.
    private int mWidthAfterAnimation;
    private int mHeightAfterAnimation;

    /**
     * Init a adapter.
     */
    public MenuMainPagerAdapter(Context context, List<Bitmap> previewImageList, int widthAfterAnimation, int heightAfterAnimation) {
        this.mContext = context;
        this.mPreviewBitmapList = previewImageList;
        this.mWidthAfterAnimation = widthAfterAnimation;
        this.mHeightAfterAnimation = heightAfterAnimation;

        // Runs last because it reads the bitmap list, the context and the two sizes stored above.
        initViewList();
    }

    private void initViewList() {
        // With no list or no context, no pages are built and getCount returns 0.
        if (mPreviewBitmapList == null || mContext == null) {
            return;
        }

        // Generate one item view per preview bitmap.
        for (int i = 0; i < mPreviewBitmapList.size(); i++) {

            RelativeLayout aMenuItemView = (RelativeLayout) ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_main_item, null);

            final RoundedImageView previewImage = (RoundedImageView) aMenuItemView.findViewById(R.id.preview_image);

            // A fixed pixel size is applied once at inflation, so every preview already has its
            // post-animation size before the page is shown.
            previewImage.setLayoutParams(new FrameLayout.LayoutParams(mWidthAfterAnimation, mHeightAfterAnimation));

            mPagerItemViewList.add(aMenuItemView);

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view only; it stays cached for reuse when the page is instantiated again.
        container.removeView(mPagerItemViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemViewInstance = mPagerItemViewList.get(position);
        Bitmap aPreviewBitmap = mPreviewBitmapList.get(position);

        RoundedImageView previewImageView = (RoundedImageView) itemViewInstance.findViewById(R.id.preview_image);

        // Set the image.
        if (previewImageView != null && aPreviewBitmap != null) {
            previewImageView.setImageBitmap(aPreviewBitmap);
            // Notify the listener when the preview image is clicked.
            previewImageView.setOnClickListener(new DebouncedOnClickListener(300) {

                @Override
                public void onDebouncedClick(View v) {
                    if (mOnPreviewImageItemClickListener != null) {
                        // The listener field is read at click time, so one set after the pages
                        // exist still receives clicks; while it is null, clicks are dropped.
                        mOnPreviewImageItemClickListener.onPreviewImageItemClick(position);
                    }
                }
            });

        }

        // The view itself is returned as the page key, matching the identity check in
        // isViewFromObject.
        container.addView(itemViewInstance, 0);
        return itemViewInstance;
    }

    @Override
    public int getCount() {
        return mPagerItemViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison holds because instantiateItem returns the page view as its key
        // object.
        return view == object;
    }

    public void setOnPreviewImageItemClickListener(OnPreviewImageItemClickListener onPreviewImageItemClickListener) {
        this.mOnPreviewImageItemClickListener = onPreviewImageItemClickListener;
    }

    public interface OnPreviewImageItemClickListener {

        public void onPreviewImageItemClick(int position);
    }

}

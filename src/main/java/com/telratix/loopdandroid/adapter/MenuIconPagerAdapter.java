/*
 * Feeds a ViewPager with one menu icon page per resource id. All pages are inflated up front in
 * the constructor and kept in a list for the adapter's lifetime. instantiateItem takes the
 * prebuilt view for a position and sets its normal and selected icons from the two parallel id
 * lists. It then wires a debounced click that reports the position to the registered listener,
 * shows the separators between neighbours, applies the menu theme and adds the view to the
 * container; destroyItem only detaches it. The page count follows the view list, so the
 * selected-icon list needs at least as many entries as the icon list.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class MenuIconPagerAdapter extends PagerAdapter {

    public static final String TAG = "MenuIconPagerAdapter";
    /**
     * Built once by initViewList and reused by every instantiateItem, so a page re-added after
     * destroyItem keeps the views and listeners set on it earlier.
     */
    private List<View> mPagerItemViewList = new ArrayList<View>();
    private Context mContext;
    private List<Integer> mIconImageResourceIdList;  // The resource ids for those icons.
    /**
     * Parallel to the icon list: entry i is the selected-state image for page i.
     */
    private List<Integer> mSelectedIconImageResourceIdList;
    /**
     * Optional; it is read on each click, so it can be set before or after pages are instantiated,
     * and while it is null clicks are dropped.
     */
    private OnPreviewImageItemClickListener mOnPreviewImageItemClickListener;

    /**
     * Init a adapter.
     */
    public MenuIconPagerAdapter(Context context, List<Integer> iconList, List<Integer> selectedIconList) {
        this.mContext = context;
        this.mIconImageResourceIdList = iconList;
        this.mSelectedIconImageResourceIdList = selectedIconList;

        // Runs after the fields are assigned because it reads the icon list and the context.
        initViewList();
    }

    private void initViewList() {
        // A null icon list or context leaves the view list empty, so getCount returns 0 and the
        // pager shows no pages.
        if (mIconImageResourceIdList == null || mContext == null) {
            return;
        }

        // Generate one item view per icon.
        for (int i = 0; i < mIconImageResourceIdList.size(); i++) {

            // Inflated with a null parent; the pager attaches the view later in instantiateItem.
            RelativeLayout aMenuItemView = (RelativeLayout) ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_icon_item, null);

            mPagerItemViewList.add(aMenuItemView);

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the cached view; it stays in the list for the next instantiateItem at this
        // position.
        container.removeView(mPagerItemViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemViewInstance = mPagerItemViewList.get(position);
        final Integer aIconImageResourceId = mIconImageResourceIdList.get(position);
        final Integer aSelectedIconImageResourceId = mSelectedIconImageResourceIdList.get(position);

        ImageView iconImageView = (ImageView) itemViewInstance.findViewById(R.id.icon_image);
        final ImageView selectedIconImageView = (ImageView) itemViewInstance.findViewById(R.id.selected_icon_image);


        // Set the image.
        if (iconImageView != null && aIconImageResourceId != null) {
            iconImageView.setImageResource(aIconImageResourceId);
            selectedIconImageView.setImageResource(aSelectedIconImageResourceId);
            // The click captures the final position, so the listener receives the page index; 300
            // is passed to the debouncing listener.
            iconImageView.setOnClickListener(new DebouncedOnClickListener(300) {
                @Override
                public void onDebouncedClick(View v) {
                    if (mOnPreviewImageItemClickListener != null) {
                        mOnPreviewImageItemClickListener.onPreviewImageItemClick(position);
                    }
                }
            });
        }

        // Control the visibility of separation lines.
        View leftLine = itemViewInstance.findViewById(R.id.left_line);
        View rightLine = itemViewInstance.findViewById(R.id.right_line);
        // With 3 pages, position 0 shows only its right line, position 1 shows both and position 2
        // only its left line, so separators appear only between neighbouring icons.
        if (getCount() > position + 1) {
            // Show the separation line on right side:
            rightLine.setVisibility(View.VISIBLE);
        } else {
            rightLine.setVisibility(View.INVISIBLE);
        }

        if (position > 0) {
            // Show the separation line on left side:
            leftLine.setVisibility(View.VISIBLE);
        } else {
            leftLine.setVisibility(View.INVISIBLE);
        }

        // Init the view theme:
        ViewThemeHelper.initViewTheme(TelratixApplication.getAppConfigs().getTheme().getMenuTheme(), iconImageView, leftLine, rightLine);

        // The returned key is the page view itself, which isViewFromObject relies on.
        container.addView(itemViewInstance, 0);
        return itemViewInstance;
    }

    /**
     * Returns the live list, not a copy, so changes made through it also change getCount and what
     * instantiateItem finds.
     */
    public List<View> getPagerItemViewList() {
        return mPagerItemViewList;
    }

    @Override
    public int getCount() {
        return mPagerItemViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view as its key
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

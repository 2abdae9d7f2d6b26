/*
 * Shows a pager of event days, one text page per date. Every page is inflated and formatted once
 * in the constructor and kept in a list that is indexed by position. instantiateItem and
 * destroyItem only attach and detach those stored views, and getItemPosition finds a page by its
 * index in that list.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratix.loopdandroid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventDaysPagerAdapter extends PagerAdapter {
    public static final String TAG = "EventDaysPagerAdapter";

    private Context mContext;
    private List<Date> mDateList;
    /**
     * One pre-formatted TextView per date; later changes to the date list are not reflected here.
     */
    private List<View> mPagerItemViewList = new ArrayList<>();


    public EventDaysPagerAdapter(Context context, List<Date> dates){
        mContext = context;
        mDateList = dates;
        initViewList();
    }

    private void initViewList(){
        if(mContext == null) return;
        mPagerItemViewList.clear();
        for(int i=0; i<mDateList.size(); i++){
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            TextView textView = (TextView) inflater.inflate(R.layout.event_days_pager_item, null);
            // The pattern puts the short month name and the day number on the first line and the
            // four-digit year on the second. SimpleDateFormat with only a pattern uses the
            // device's default locale.
            SimpleDateFormat sdFormat = new SimpleDateFormat("MMM d\nyyyy");
            textView.setText(sdFormat.format(mDateList.get(i)));

            mPagerItemViewList.add(textView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        container.removeView(mPagerItemViewList.get(position)); // Remove the page
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemViewInstance = mPagerItemViewList.get(position);

        container.addView(itemViewInstance, 0);//add view
        return itemViewInstance;
    }

    public View getView(int position){
        return mPagerItemViewList.get(position);
    }

    @Override
    public int getItemPosition (Object object) {
        // A view still in the list keeps its index, and one that is not in it is reported as
        // POSITION_NONE, so the pager drops that page.
        int index = mPagerItemViewList.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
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

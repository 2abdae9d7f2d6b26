/*
 * Builds one pull-to-refresh session list page per track when the adapter is constructed, and
 * hands those ready-made pages to a ViewPager. initViewList inflates each page and wires its
 * refresh and row-click callbacks. These callbacks read the two listener fields only when they
 * fire, so the setters can be called after construction. Each page's list gets an
 * EventSessionsListAdapter, which is registered on the default EventBus only while that list is
 * attached to a window. instantiateItem and destroyItem just add and remove the prebuilt views.
 * The page count follows the view list, and titles follow the track list.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.general.listener.DebouncedOnItemClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.Session;
import com.telratix.loopdandroid.model.Timezone;
import com.telratix.loopdandroid.model.Track;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class EventTracksPagerAdapter extends PagerAdapter {

	public static final String TAG = "EventTracksPagerAdapter";

	// interface

	public interface OnItemClickListener {
		/**
		 * Receives the id of the tapped session, looked up from the row position, not the list's
		 * own row id.
		 */
		public void onItemClick(long id);
	}

	public interface OnRefreshListener {
		/**
		 * Gets the SwipeRefreshLayout of the page that was pulled, so the handler can tell which
		 * page asked to refresh.
		 */
		void onRefresh(SwipeRefreshLayout swipeRefreshLayout);
	}
	
	private Context mContext;
	private Timezone mTimezone;
	
	private List<Track> mTracks;
	/**
	 * Holds one page per track, in track order, so an index here is also the pager position and
	 * the track index.
	 */
	private List<View> mPagerItemViewList = new ArrayList<View>();

	private OnItemClickListener mOnItemClickListener;
	private OnRefreshListener mOnRefreshListener;

	/**
	 * When true, pull-to-refresh is turned off on every page, and the flag is passed on to each
	 * page's session list adapter.
	 */
	private boolean mIsFavoriteAgendaPage = false;

	public EventTracksPagerAdapter(Context context, List<Track> tracks, Timezone timezone, boolean isFavoriteAgendaPage) {
		this.mContext = context;
		this.mTracks = tracks;
		this.mTimezone = timezone;
		this.mIsFavoriteAgendaPage = isFavoriteAgendaPage;
		
		initViewList();
	}

	/**
	 * If the context is null, nothing is built and getCount reports zero pages, even though
	 * getPageTitle would still read from the track list.
	 */
	private void initViewList() {
		if (mContext != null) {
			mPagerItemViewList.clear();
			for (int i = 0; i < mTracks.size(); i++) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.event_tracks_pager_item, null);

				swipeRefreshLayout.setColorSchemeResources(R.color.request_sent_panel_color, R.color.in_contact_panel_color);
				if (mIsFavoriteAgendaPage) {
					// A disabled layout never starts a refresh, so the listener below never fires
					// on favourite agenda pages.
					swipeRefreshLayout.setEnabled(false);
				}

				swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						if (mOnRefreshListener != null) {
							mOnRefreshListener.onRefresh(swipeRefreshLayout);
						}
					}
				});

				ListView listView = (ListView) swipeRefreshLayout.findViewById(R.id.list);
				// The track index is added to the track name so that two tracks with the same name
				// still get different tags, for example "Main0" and "Main1".
				listView.setTag(mTracks.get(i).getName() + i);

				int pagerIndex = i;
				List<Session> sessions = mTracks.get(pagerIndex).getSessions();
				// The ids are copied once, when the page is built, in the same order as the rows
				// the session adapter shows. A row position indexes straight into this list
				// because the list has no header views.
				final List<Long> sessionIds = new ArrayList<Long>();
				for (Session s : sessions) {
					sessionIds.add(s.getId());
				}

				// Taps that come within 500 ms of each other are collapsed into a single callback.
				listView.setOnItemClickListener(new DebouncedOnItemClickListener(500) {

					@Override
					public void onDebouncedItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onItemClick(sessionIds.get(position));
						}
					}
				});

				List<Session> sessionList = new ArrayList<Session>();
				final EventSessionsListAdapter eventSessionsListAdapter = new EventSessionsListAdapter(mContext, mTracks.get(pagerIndex).getSessions(), mTimezone, mIsFavoriteAgendaPage);
				listView.setAdapter(eventSessionsListAdapter);
				// The adapter hears favourite changes only while its list is on a window, so a
				// replaced pager or a closed screen is not kept by EventBus.
				listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View view) {
						// The check keeps a repeated attach from registering the same adapter
						// twice.
						if (!EventBus.getDefault().isRegistered(eventSessionsListAdapter)) {
							EventBus.getDefault().register(eventSessionsListAdapter);
						}
					}

					@Override
					public void onViewDetachedFromWindow(View view) {
						EventBus.getDefault().unregister(eventSessionsListAdapter);
					}
				});

				// add offset 80dp to not hide last session item
				View footer = new View(mContext);
				// The 80 dp height is converted to pixels for the current screen density before it
				// is used as the footer's layout height.
				footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) GeneralUtil.convertDpToPixel(80, mContext)));
				// The footer is added with no data and as not selectable, so taps on the blank
				// space never reach the row click listener.
				listView.addFooterView(footer, null, false);

				mPagerItemViewList.add(swipeRefreshLayout);
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is found by position in the prebuilt list. The passed object is that same view.
		container.removeView(mPagerItemViewList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemViewInstance = mPagerItemViewList.get(position);
		container.addView(itemViewInstance, 0);
		return itemViewInstance;
	}

	public View getView(int position) {
		return mPagerItemViewList.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		int index = mPagerItemViewList.indexOf(object);
		// A view that is no longer in the list is reported as POSITION_NONE, so the pager drops it
		// after a data change. Otherwise its index is its position.
		return index == -1 ? POSITION_NONE : index;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTracks.get(position).getName();
	}

	@Override
	public int getCount() {
		return mPagerItemViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.mOnRefreshListener = listener;
	}
}

/*
 * Supplies a ViewPager with one avatar page per friend request item. updateItemList, which the
 * constructor also calls, stores the items, inflates one empty page per item and notifies the
 * pager. instantiateItem then fills the page at a position from the item at the same index and
 * gives its avatar a click handler that reports that position. Pages and items are kept in two
 * lists indexed by position. removeView shortens only the page list, then rebinds the adapter to
 * the pager.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.FriendRequestContactItem;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestsAvatarPagerAdapter extends PagerAdapter {

	public static final String TAG = "FriendRequestsAvatarPagerAdapter";

	public interface OnAvatarPagerImageItemClickListener {
		/**
		 * Receives the pager position of the tapped avatar.
		 */
		void onAvatarImageItemClick(int position);
	}

	private Context mContext;
	private List<FriendRequestContactItem> mFriendRequestContactItemList;
	/**
	 * Holds the page views, inflated without a parent, in the same order as the item list.
	 */
	private List<View> mPagerItemViewList = new ArrayList<View>();

	private OnAvatarPagerImageItemClickListener mOnAvatarPagerImageItemClickListener;

	public FriendRequestsAvatarPagerAdapter(Context context, List<FriendRequestContactItem> friendRequestContactItemList) {
		this.mContext = context;
		updateItemList(friendRequestContactItemList);
	}

	/**
	 * If the context is null, the page list is left as it was, so an adapter built with a null
	 * context has zero pages.
	 */
	private void initViewList() {
		if (mContext != null) {
			mPagerItemViewList.clear();
			for (int i = 0; i < mFriendRequestContactItemList.size(); i++) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mPagerItemViewList.add(inflater.inflate(R.layout.friend_requests_avatar_list_item, null));
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public List<View> getPagerItemViewList() {
		return mPagerItemViewList;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemViewInstance = null;
		// A position beyond the end of the item list produces no page.
		if (position >= mFriendRequestContactItemList.size()) {
			return null;
		}

		FriendRequestContactItem contactItem = mFriendRequestContactItemList.get(position);
		itemViewInstance = mPagerItemViewList.get(position);
		updateLayout(itemViewInstance, contactItem, position);

		container.addView(itemViewInstance, 0);
		return itemViewInstance;
	}

	private void updateLayout(View itemView, FriendRequestContactItem contactItem, final int position) {
		CircleImageView avatarImage = (CircleImageView) itemView.findViewById(R.id.avatar_image);
		
		// A preload item keeps its place in the pager but is drawn invisible, and gets no image or
		// click handler here.
		if (contactItem.isPreload()) {
			itemView.setVisibility(View.INVISIBLE);
			return;
		} else {
			itemView.setVisibility(View.VISIBLE);
			// The image is cleared to transparent first, so a reused page does not keep showing an
			// earlier avatar while Glide loads the new one.
			avatarImage.setImageResource(android.R.color.transparent);

			if (contactItem.getAuthorAvatarImageUrl() != null) {
				// Glide loads the URL, shows default_profile_image if the load fails, and
				// cross-fades the result into the view.
				Glide.with(avatarImage.getContext())
						.load(contactItem.getAuthorAvatarImageUrl())
						.error(R.drawable.default_profile_image)
						.crossFade()
						.into(avatarImage);
			} else {
				avatarImage.setImageResource(R.drawable.default_profile_image);
			}
			
			// The position is captured when the page is bound. Taps within 300 ms of each other
			// are collapsed into one callback.
			avatarImage.setOnClickListener(new DebouncedOnClickListener(300) {

				@Override
				public void onDebouncedClick(View v) {
					if (mOnAvatarPagerImageItemClickListener != null) {
						mOnAvatarPagerImageItemClickListener.onAvatarImageItemClick(position);
					}
				}
			});
		}

	}

	public void updateItemList(List<FriendRequestContactItem> friendRequestContactItemList) {
		mFriendRequestContactItemList = friendRequestContactItemList;
		initViewList();
		notifyDataSetChanged();
	}

	public int removeView(ViewPager pager, int position) {
		// Setting the adapter to null and back makes the pager throw away its current pages and
		// rebuild them from the shortened view list. The given position is returned unchanged.
		pager.setAdapter(null);
		mPagerItemViewList.remove(position);
		pager.setAdapter(this);
		return position;
	}

	public View getView(int position) {
		return mPagerItemViewList.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		int index = mPagerItemViewList.indexOf(object);
		// A view that is not in the page list is reported as POSITION_NONE, so the pager removes
		// it. Otherwise the view's index is its position.
		return index == -1 ? POSITION_NONE : index;
	}

	@Override
	public int getCount() {
		return mPagerItemViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	public void setOnAvatarPagerItemClickListener(OnAvatarPagerImageItemClickListener listener) {
		this.mOnAvatarPagerImageItemClickListener = listener;
	}
}

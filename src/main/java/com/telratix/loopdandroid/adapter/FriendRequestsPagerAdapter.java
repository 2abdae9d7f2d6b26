/*
 * Shows one card per friend request in a ViewPager, with name, title, company, avatar, interest
 * tags, and accept and decline buttons. updateItemList, which the constructor also calls, stores
 * the items, inflates one empty card per item and notifies the pager. When the pager instantiates
 * a position, that card is filled from the item at the same index. updateLayout sets the text, the
 * avatar and the button callbacks, the interest tags are rebuilt, and text and button icon colours
 * follow the app's configured main theme. The buttons report the card's position to the listener
 * set through setOnItemButtonsClickListener. removeView drops a card and rebinds the pager.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.FriendRequestContactItem;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.util.TutorialManager;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class FriendRequestsPagerAdapter extends PagerAdapter {


	public static final String TAG = "FriendRequestsPagerAdapter";

	public interface OnItemButtonsClickListener {
		/**
		 * Both callbacks receive the pager position of the card whose button was tapped.
		 */
		void onAcceptButtonClick(int position);
		void onDeclineButtonClick(int position);
	}

	private Context mContext;
	private List<FriendRequestContactItem> mFriendRequestContactItemList;
	/**
	 * Holds one card view per item, inflated without a parent, at the same index as its item.
	 */
	private List<View> mPagerItemViewList = new ArrayList<View>();

	private OnItemButtonsClickListener mOnItemButtonsClickListener;

	public FriendRequestsPagerAdapter(Context context, List<FriendRequestContactItem> friendRequestContactItemList) {
		this.mContext = context;
		updateItemList(friendRequestContactItemList);
	}

	private void initViewList() {
		// If the context is null, the card list is left as it was, so an adapter built with a null
		// context has zero cards.
		if (mContext != null) {
			mPagerItemViewList.clear();
			for (int i = 0; i < mFriendRequestContactItemList.size(); i++) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mPagerItemViewList.add(inflater.inflate(R.layout.friend_requests_pager_item, null));
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemViewInstance = null;
		// A position beyond the end of the item list produces no card.
		if (position >= mFriendRequestContactItemList.size()) {
			return null;
		}

		FriendRequestContactItem contactItem = mFriendRequestContactItemList.get(position);
		itemViewInstance = mPagerItemViewList.get(position);
		updateLayout(itemViewInstance, contactItem, position);

		FlowLayout interestsFlowLayout = (FlowLayout) itemViewInstance.findViewById(R.id.interests_tag_layout);

		// The tags are rebuilt only when the item has an interest list. With a null list, the flow
		// layout keeps any tags it already holds.
		if (contactItem.getInterests() != null) {
			updateInterestItems(interestsFlowLayout, contactItem.getInterests());
		}

		// Theme styling is applied again to the name, title, "at", company and line views each
		// time the card is instantiated.
		ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), itemViewInstance, R.id.firstname, R.id.lastname, R.id.title, R.id.at, R.id.company, R.id.line1);
		// Only the main theme "LIGHT" gives black icons. Any other value, for example "DARK",
		// gives white.
		int buttonIconColor = (TelratixApplication.getAppConfigs().getTheme().getMainTheme().equals("LIGHT") ? Color.BLACK : Color.WHITE);
		// The unpressed accept image is recoloured to buttonIconColor and combined with the
		// unchanged pressed image through createStateListDrawable. The images are loaded through
		// the application context, not mContext.
		Drawable acceptButtonColorReplacedDrawable = GeneralUtil.createStateListDrawable(GeneralUtil.changeImageColor(TelratixApplication.getAppContext(), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.btn_request_accept_unpressed), buttonIconColor), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.btn_request_accept_pressed));
		// The decline button gets the same treatment: its unpressed image is recoloured and
		// combined with its own pressed image.
		Drawable rejectButtonColorReplacedDrawable = GeneralUtil.createStateListDrawable(GeneralUtil.changeImageColor(TelratixApplication.getAppContext(), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.btn_request_decline_unpressed), buttonIconColor), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.btn_request_decline_pressed));

		ImageView acceptButton = (ImageView) itemViewInstance.findViewById(R.id.accept_button);
		ImageView rejectButton = (ImageView) itemViewInstance.findViewById(R.id.reject_button);
		acceptButton.setImageDrawable(acceptButtonColorReplacedDrawable);
		rejectButton.setImageDrawable(rejectButtonColorReplacedDrawable);

		// The card is styled completely before it is added to the container.
		container.addView(itemViewInstance, 0);
		return itemViewInstance;
	}

	/**
	 * Each text field is set to an empty string when its value is null or empty, so a rebound card
	 * never shows text left over from an earlier fill.
	 */
	private void updateLayout(View itemView, FriendRequestContactItem contactItem, final int position) {
		TextView firstName = (TextView) itemView.findViewById(R.id.firstname);
		TextView lastName = (TextView) itemView.findViewById(R.id.lastname);
		TextView title = (TextView) itemView.findViewById(R.id.title);
		TextView company = (TextView) itemView.findViewById(R.id.company);
		CircleImageView avatarImage = (CircleImageView) itemView.findViewById(R.id.avatar_image);

		ImageView acceptButton = (ImageView) itemView.findViewById(R.id.accept_button);
		ImageView rejectButton = (ImageView) itemView.findViewById(R.id.reject_button);

		if (contactItem.getFirstName() != null && !contactItem.getFirstName().isEmpty()) {
			firstName.setText(contactItem.getFirstName());
		} else {
			firstName.setText("");
		}

		if (contactItem.getLastName() != null && !contactItem.getLastName().isEmpty()) {
			lastName.setText(contactItem.getLastName());
		} else {
			lastName.setText("");
		}

		if (contactItem.getTitle() != null && !contactItem.getTitle().isEmpty()) {
			title.setText(contactItem.getTitle());
		} else {
			title.setText("");
		}

		// The "at" label is shown only when there is a company to follow it. With no company it is
		// GONE, so it takes up no space.
		if (contactItem.getCompany() != null && !contactItem.getCompany().isEmpty()) {
			company.setText(contactItem.getCompany());
			itemView.findViewById(R.id.at).setVisibility(View.VISIBLE);
		} else {
			company.setText("");
			itemView.findViewById(R.id.at).setVisibility(View.GONE);
		}

		// The avatar is cleared to transparent first, so an earlier image is not shown while Glide
		// loads the new one.
		avatarImage.setImageResource(android.R.color.transparent);

		if (contactItem.getAuthorAvatarImageUrl() != null) {
			// Glide loads the URL, shows default_profile_image if the load fails, and cross-fades
			// the result into the view.
			Glide.with(avatarImage.getContext())
					.load(contactItem.getAuthorAvatarImageUrl())
					.error(R.drawable.default_profile_image)
					.crossFade()
					.into(avatarImage);
		} else {
			avatarImage.setImageResource(R.drawable.default_profile_image);
		}

		// The position is captured when the card is bound. Taps within 300 ms of each other are
		// collapsed into one callback.
		acceptButton.setOnClickListener(new DebouncedOnClickListener(300) {

			@Override
			public void onDebouncedClick(View view) {
				if (mOnItemButtonsClickListener != null) {
					mOnItemButtonsClickListener.onAcceptButtonClick(position);
				}
			}
		});

		// While TutorialManager says the accept-request tip still needs to be shown, the decline
		// button is dimmed to 40% opacity and no click handler is set on it here.
		if (TutorialManager.getInstance(mContext).isNeedToShowAcceptFriendRequestTip()) {
			rejectButton.setAlpha(0.4f);
		} else {
			rejectButton.setAlpha(1f);
			rejectButton.setOnClickListener(new DebouncedOnClickListener(300) {

				@Override
				public void onDebouncedClick(View view) {
					if (mOnItemButtonsClickListener != null) {
						mOnItemButtonsClickListener.onDeclineButtonClick(position);
					}
				}
			});
		}
	}

	/**
	 * The default text colour and the tag background are set before ViewThemeHelper runs, so any
	 * change the theme helper makes overrides them.
	 */
	private TextView addInterestItem(FlowLayout flowLayout, String interest) {
		TextView newInterestItem = new TextView(mContext);
		newInterestItem.setTextColor(mContext.getResources().getColor(R.color.dark_text_color));

		newInterestItem.setText(interest);
		newInterestItem.setBackgroundResource(R.drawable.bg_rounded_border_tags_thick);

		ViewThemeHelper.initViewTheme(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), newInterestItem);

		flowLayout.addView(newInterestItem);
		return newInterestItem;
	}

	private void updateInterestItems(FlowLayout flowLayout, List<String> interestList) {
		// The layout is emptied first, so instantiating the same card again does not add the tags
		// twice.
		flowLayout.removeAllViews();

		for (String aInterest : interestList) {
			addInterestItem(flowLayout, aInterest);
		}
	}

	/**
	 * Every card is inflated again from scratch, so cards that were filled earlier are discarded.
	 * The pager then rechecks each object through getItemPosition.
	 */
	public void updateItemList(List<FriendRequestContactItem> friendRequestContactItemList) {
		this.mFriendRequestContactItemList = friendRequestContactItemList;
		initViewList();
		notifyDataSetChanged();
	}

	public int removeView(ViewPager pager, int position) {
		// Setting the adapter to null and back makes the pager throw away its current cards and
		// rebuild them from the shortened card list. Only the card list changes, not the item
		// list. The given position is returned unchanged.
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
		// A view that is not in the card list is reported as POSITION_NONE, so the pager removes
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

	public void setOnItemButtonsClickListener(OnItemButtonsClickListener listener) {
		this.mOnItemButtonsClickListener = listener;
	}
}

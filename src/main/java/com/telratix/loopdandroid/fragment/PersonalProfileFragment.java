/*
 * Shows the signed-in user's own profile: a header with name, title, organization and avatar, and
 * a row of card child fragments for interests and status. onCreate injects the UserService,
 * registers this fragment on the default EventBus and caches the current user's UserInfo.
 * onCreateView inflates and themes the layout, wires the back and settings buttons, fills the
 * header through initUserData and adds the cards. Data and avatar update events run initUserData
 * again, reading the current user afresh from the service, while the cards keep the UserInfo
 * cached in onCreate. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.UserProfileSettingsActivity;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent;
import com.telratix.loopdandroid.eventbus.UserDataUpdatedEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

public class PersonalProfileFragment extends BaseFragment {
	
	public static final String TAG = "PersonalProfileFragment";
	/**
	 * Read once in onCreate and handed to both cards; the update events refresh the header but
	 * never replace this object.
	 */
	private UserInfo mCurrentUserInfo;


	@Inject
	UserService mUserService;

	public static PersonalProfileFragment newInstance() {
		return new PersonalProfileFragment();
	}
	

	public PersonalProfileFragment() {
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills mUserService, so it has to run before the getCurrentUser call below dereferences
		// it.
		EventServiceComponent.Initializer.init().inject(this);

		// The isRegistered check keeps the fragment from being registered with EventBus twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		// Unlike initUserData, this line does not check getCurrentUser for null.
		mCurrentUserInfo = mUserService.getCurrentUser().getUserInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.fragment_personal_profile, container, false);
		// The theme colour is cast to int, which setBackgroundColor reads as an ARGB value.
		rootView.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
		ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
		// Applies the main theme to each view id listed here, including the "at" separator and
		// both buttons.
		ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), rootView,
				R.id.pageTitle,
				R.id.profile_settings_button,
				R.id.firstname, R.id.lastname, R.id.title, R.id.at, R.id.company,
				R.id.back_btn);

		rootView.findViewById(R.id.back_btn).setOnClickListener(new DebouncedOnClickListener(300L) {
			@Override
			public void onDebouncedClick(View v) {

				getActivity().onBackPressed();
			}
		});

		rootView.findViewById(R.id.profile_settings_button).setOnClickListener(new DebouncedOnClickListener(300L) {
			@Override
			public void onDebouncedClick(View v) {
				Intent i = new Intent(getActivity(), UserProfileSettingsActivity.class);
				startActivity(i);
			}
		});

		// The header is filled and the cards are added before content_layout is made visible, so
		// the page appears fully populated.
		initUserData(mUserService.getCurrentUser());
		initCards();

		rootView.findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
		return rootView;
	}


	/**
	 * A null user leaves every view unchanged. For a non-null field the text is overwritten, but a
	 * null name or title keeps whatever text was there before. Organization is handled
	 * differently: null clears the company text. For example, an organization of "" shows an empty
	 * company and hides "at", while "X" shows "X" with "at" visible.
	 */
	private void initUserData(User currentUser) {
		
		if (currentUser != null) {
			TextView firstname = (TextView) rootView.findViewById(R.id.firstname);
			TextView lastname = (TextView) rootView.findViewById(R.id.lastname);
			TextView title = (TextView) rootView.findViewById(R.id.title);
			TextView company = (TextView) rootView.findViewById(R.id.company);
			CircleImageView avatarImage = (CircleImageView) rootView.findViewById(R.id.avatar_image);

			UserInfo userInfo = currentUser.getUserInfo();
			if (userInfo.getFirstname() != null) {
				firstname.setText(userInfo.getFirstname());
			} 

			if (userInfo.getLastname() != null) {
				lastname.setText(userInfo.getLastname());
			}

			if (userInfo.getTitle() != null) {
				title.setText(userInfo.getTitle());
			}

			if (userInfo.getOrganization() != null) {
				company.setText(userInfo.getOrganization());
				
				if (userInfo.getOrganization().length() > 0) {
					rootView.findViewById(R.id.at).setVisibility(View.VISIBLE);
				} else {
					rootView.findViewById(R.id.at).setVisibility(View.GONE);
				}
			} else {
				company.setText("");
				rootView.findViewById(R.id.at).setVisibility(View.GONE);
			}

			if (userInfo.getAvatar() != null) {
				
				// If the activity is gone or finishing, the load is skipped and the avatar view
				// keeps its previous image.
				if (getActivity() != null && !getActivity().isFinishing()) {
					Glide.with(this).load(userInfo.getAvatar()).crossFade().into(avatarImage);	
				}
			} else {
				avatarImage.setImageResource(R.drawable.default_profile_image);
			} 
		}
	}
	

	/**
	 * Each card is added under a fixed tag, which lets addCardWithFragment find and replace a card
	 * left over from an earlier view.
	 */
	private void initCards() {
		// interests
		addCardWithFragment((ViewGroup) rootView, UserInterestsFragment.newInstance(mCurrentUserInfo, rootView), "UserInterestsFragment");
		
		// about
		addCardWithFragment((ViewGroup) rootView, UserStatusFragment.newInstance(mCurrentUserInfo, rootView), "UserStatusFragment");
		
	}

	/**
	 * Builds a 250dp-wide, full-height LinearLayout with a freshly generated id and a 16dp right
	 * margin, appends it to cards_container, then adds the fragment into it by that id.
	 */
	private void addCardWithFragment(ViewGroup rootLayout, Fragment f, String fragmentTag) {
		LinearLayout cardsContainer = (LinearLayout) rootLayout.findViewById(R.id.cards_container);
		
		int viewId = GeneralUtil.generateViewIdDependOnSDKVersion();
		LinearLayout aCardContainer = new LinearLayout(getActivity());
		aCardContainer.setId(viewId);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) GeneralUtil.convertDpToPixel(250, getActivity()), ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, 0, (int) GeneralUtil.convertDpToPixel(16, getActivity()), 0);
		aCardContainer.setLayoutParams(layoutParams);
		
		cardsContainer.addView(aCardContainer);
		
		// This uses the child fragment manager. A card left from an earlier view is replaced, since
		// its generated container id no longer exists.
		Fragment oldCard = getChildFragmentManager().findFragmentByTag(fragmentTag);
		if (oldCard != null) {
			getChildFragmentManager().beginTransaction().remove(oldCard).commit();
		}
		// The card fragment is added into the container created above, using viewId.
		getChildFragmentManager().beginTransaction().add(viewId, f, fragmentTag).commit();
		// Runs the remove and add transactions now, so the card's view already exists when
		// onCreateView returns.
		getChildFragmentManager().executePendingTransactions();
	}
		
	/**
	 * Called on the main thread by EventBus, so initUserData can safely touch the views.
	 */
	public void onEventMainThread(UserDataUpdatedEvent event) {
		initUserData(mUserService.getCurrentUser());
	}
	

	/**
	 * An avatar change redraws the whole header, not only the image.
	 */
	public void onEventMainThread(UserAvatarUpdatedEvent event) {
		initUserData(mUserService.getCurrentUser());
	}
	
	
}

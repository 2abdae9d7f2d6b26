/*
 * Shows another user's profile, passed in as a parceled UserInfo argument, and lets the viewer
 * send that user a relationship request. onCreate injects UserService and LocationGetter, unwraps
 * the argument and records the user id with DiscoverListDialogFragment. onCreateView inflates and
 * themes the layout, then updateLayout fills the name, title, organization, status, interest tags
 * and avatar. The request button starts a chain: if the current user has no stored location, a
 * location is fetched and sent to the server first. The request is sent whatever the location
 * outcome. On success it posts SendFriendRequestEvent and navigates back; on failure it shows a
 * toast.
 */
package com.telratix.loopdandroid.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.SendFriendRequestEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.DiscoverListDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;
import org.parceler.Parcels;

import retrofit.client.Response;

/**
 * NOT user self
 *
 */
public class StrangerProfileFragment extends BaseFragment {
	
	/**
	 * Key under which newInstance stores the wrapped UserInfo in the fragment arguments.
	 */
	private static final String ARG_PARAM_USER_INFO = "ARG_PARAM_USER_INFO";
	/**
	 * Set only in onCreate, and only when arguments are present.
	 */
	private UserInfo mUserInfo;
	/**
	 * Holds one TextView tag per interest; it must be looked up before updateLayout runs.
	 */
	private FlowLayout mInterestsFlowLayout;

	public static final String TAG = "QuickProfileFragment";

	@Inject
	UserService mUserService;
	
	@Inject
	LocationGetter mLocationGetter;

	/**
	 * Parcels.wrap turns the UserInfo into a Parcelable, so it can go into the arguments Bundle
	 * and be rebuilt whenever the fragment is recreated.
	 */
	public static StrangerProfileFragment newInstance(UserInfo userInfo) {
		StrangerProfileFragment fragment = new StrangerProfileFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_PARAM_USER_INFO, Parcels.wrap(userInfo));
		fragment.setArguments(args);
		return fragment;
	}

	public StrangerProfileFragment() {
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserServiceComponent.Initializer.init().inject(this);

		if (getArguments() != null) {
			mUserInfo = Parcels.unwrap(getArguments().getParcelable(ARG_PARAM_USER_INFO));
			// This runs every time onCreate sees arguments, including after the fragment is
			// recreated.
			DiscoverListDialogFragment.addReadUserIdList(mUserInfo.getUserId());
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_quick_profile, container, false);
		rootView.setBackgroundColor((int)TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
		ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
		
		rootView.findViewById(R.id.back_btn).setOnClickListener(new DebouncedOnClickListener(300L) {
			@Override
			public void onDebouncedClick(View v) {
				getActivity().onBackPressed();
			}
		});

		// Assigned before updateLayout, because updateInterestItems writes into it.
		mInterestsFlowLayout = (FlowLayout) rootView.findViewById(R.id.interests_tag_layout);

		updateLayout(mUserInfo);
		
		return rootView;
	}


	/**
	 * The parameter is final because the request button's listener captures it to get the
	 * recipient id. Unlike the own-profile screen, an empty string here hides the view: a title of
	 * "" sets the title to GONE, and an organization of "" hides both the company and "at".
	 */
	private void updateLayout(final UserInfo userInfo) {
		final TextView firstname = (TextView) rootView.findViewById(R.id.firstname);
		final TextView lastname = (TextView) rootView.findViewById(R.id.lastname);
		final TextView title = (TextView) rootView.findViewById(R.id.title);
		final TextView company = (TextView) rootView.findViewById(R.id.company);
		TextView status = (TextView) rootView.findViewById(R.id.status);
		final CircleImageView avatarImage = (CircleImageView) rootView.findViewById(R.id.avatar_image);

		if (userInfo.getFirstname() != null) {
			firstname.setText(userInfo.getFirstname());
		}

		if (userInfo.getLastname() != null) {
			lastname.setText(userInfo.getLastname());
		}

		if (userInfo.getTitle() != null && userInfo.getTitle().length() > 0) {
			title.setText(userInfo.getTitle());
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}

		if (userInfo.getOrganization() != null && userInfo.getOrganization().length() > 0) {
			company.setText(userInfo.getOrganization());
			company.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.at).setVisibility(View.VISIBLE);
			
		} else {
			company.setVisibility(View.GONE);
			rootView.findViewById(R.id.at).setVisibility(View.GONE);
		}

		if (userInfo.getStatus() != null && userInfo.getStatus().length() > 0) {
			status.setVisibility(View.VISIBLE);
			status.setText(userInfo.getStatus());
		} else {
			status.setVisibility(View.GONE);
		}
		
		
		// A null or empty list skips the update, so the flow layout is not cleared in that case.
		if (userInfo.getInterestList() != null && userInfo.getInterestList().size() > 0) {
			updateInterestItems(userInfo.getInterestList());
		}
		
		// When the activity is gone or finishing, the avatar load is skipped and no placeholder is
		// set.
		if (userInfo.getAvatar() != null) {
			
			if (getActivity() != null && !getActivity().isFinishing()) {
				Glide.with(this).load(userInfo.getAvatar()).crossFade().into(avatarImage);	
			}
		} else {
			avatarImage.setImageResource(R.drawable.default_profile_image);
		}
		
		// The recipient is the profile's own user id, captured from userInfo.
		rootView.findViewById(R.id.send_request_button).setOnClickListener( new DebouncedOnClickListener(1000L) {
			@Override
			public void onDebouncedClick(View v) {
				sendCheckLocationNotNullThanRequestAsync(userInfo.getUserId());
			}
		});

		rootView.findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
	}

	/****** Friend Request ********/
	private void sendCheckLocationNotNullThanRequestAsync(final long receipentId) {
		// The loading view is shown first, and every branch below ends in sendRequestAsync.
		showLoadingView();
		
		// make sure location not null before send request
		if (mUserService.getCurrentUser().getUserInfo().getCurrentLocation() == null && getActivity() != null) {
			
			// This branch is taken only when there is no stored location and an activity is
			// attached; if the activity is null, the request goes out at once.
			mLocationGetter.getLocation(getActivity(), new LocationGetter.LocationResult(){
			    @Override
			    public void gotLocation(Location location){
			    	if (location != null) {
						// The request is sent from both callbacks, so a failed location update
						// never blocks it.
						mUserService.updateCurrentLocation(location, new RestCallback<SimpleStringResultResponse>() {
							@Override
							public void success(SimpleStringResultResponse result, Response response) {
								sendRequestAsync(receipentId);
							}

							@Override
							public void failure(RestError restError) {
								sendRequestAsync(receipentId);
							}
						});
			    	} else {
			    		// If no location could be obtained, the request is still sent.
			    		sendRequestAsync(receipentId);
			    	}
			    }
			});
		} else {
			sendRequestAsync(receipentId);
		}
	}

	private void sendRequestAsync(final long receipentId) {
		// Sends the request through UserService; on success the event is posted even if the
		// fragment has since detached.
		mUserService.sendRelationshipRequest(receipentId, new RestCallback<SimpleStringResultResponse>() {
			@Override
			public void success(SimpleStringResultResponse result,
					Response response) {
				Logger.d("sendRequestAsync success, receipentId: " + receipentId);
				
				EventBus.getDefault().post(new SendFriendRequestEvent(receipentId));
				// The response can arrive after the fragment is detached, so navigation only
				// happens while an activity is present.
				if (getActivity() != null) {
					getActivity().onBackPressed();
				}
			}

			@Override
			public void failure(RestError restError) {
				Logger.e("sendRequestAsync error: " + restError);
				
				// The error is both logged and shown to the user.
				toast(restError);
			}
		});
	}
	
	/****** End Friend Request ********/

	private void updateInterestItems(List<String> interestList) {
		
		// Clearing first means repeated calls replace the tags rather than adding duplicates;
		// without an activity the layout stays empty.
		mInterestsFlowLayout.removeAllViews();
		
		if (getActivity() != null) {

			for (String aInterest: interestList) {
				addInterestItem(aInterest);
			}
			
		}
	}

	/**
	 * Each interest becomes a TextView with dark text on a rounded border drawable, appended to
	 * the flow layout in list order.
	 */
	private TextView addInterestItem(String interest) {
		TextView newInterestItem = new TextView(getActivity());
		newInterestItem.setTextColor(getActivity().getResources().getColor(R.color.dark_text_color));
		newInterestItem.setText(interest);
		newInterestItem.setBackgroundResource(R.drawable.bg_rounded_border_tags_thick);
		
		mInterestsFlowLayout.addView(newInterestItem);
		
		return newInterestItem;
	}

}

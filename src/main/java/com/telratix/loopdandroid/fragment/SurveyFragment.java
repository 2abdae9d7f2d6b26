/*
 * Menu page for surveys, built on a RecyclerView. onCreate injects EventService and UserService
 * and registers the fragment with EventBus, which is undone in onDestroy. onCreateView inflates
 * and themes the layout, sets the overlay colours and title, binds views with Butter Knife, shows
 * the user avatar and event banner, and then shows the loading view. Each onResume logs a Flurry
 * page event and calls initLayout, which sets the layout manager and adapter on the bound
 * RecyclerView and then calls updateSurveys. Avatar update events redraw the avatar. onDetach
 * clears the support Fragment's child fragment manager by reflection.
 */
package com.telratix.loopdandroid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.SurveysAdapter;
import com.telratix.loopdandroid.base.MenuItemFragment;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.SurveysUpdatedEvent;
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent;
import com.telratix.loopdandroid.model.Survey;
import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SurveyFragment extends MenuItemFragment {

	public static final String TAG = "SurveyFragment";

	private List<Survey> mSurveys = new ArrayList<Survey>();

	@Inject
	EventService mEventService;
	
	@Inject
	UserService mUserService;

	/**
	 * Filled by ButterKnife.bind in onCreateView through the generated binder, which is why the
	 * field is not private.
	 */
	@Bind(R.id.recycler_view)
	RecyclerView mRecyclerView;

    private SurveysAdapter mSurveysAdapter;

	public static SurveyFragment newInstance() {
		return new SurveyFragment();
	}

	public SurveyFragment() {
	}

	/**
	 * Callback contract that receives the survey item the user clicked.
	 */
	public interface OnSurveyItemClickListener {
		public void onSurveyClick(Survey aSurvey);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injects both mEventService and mUserService; they must be set before onCreateView uses
		// mUserService.
		EventServiceComponent.Initializer.init().inject(this);
		
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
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
		rootView = inflater.inflate(R.layout.fragment_survey, container, false);
		rootView.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
		ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
		// Both overlay colours come from the theme and are cast to int ARGB values, like the
		// background colour.
		setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
		setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());

		setTitle(getPageTitle());

		// Binding must come after inflation and before onResume, because initLayout dereferences
		// mRecyclerView.
		ButterKnife.bind(this, rootView);

		ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), rootView,
				R.id.pageTitle);

		// With no current user, the avatar URL passed is null; the login flag is passed alongside
		// it.
		initUserAvatar(mUserService.getCurrentUser() != null ? mUserService.getCurrentUser().getUserInfo().getAvatar() : null, mUserService.isLogin());

		loadEventImage(TelratixApplication.getAppConfigs().getTheme().getEventBanner());

		showLoadingView();
		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();

		FlurryAgent.logEvent("SurveysPage",
				new FlurryParamBuilder().create());

        // Runs on every resume, so the layout manager and adapter are set again each time the page
        // comes back.
        initLayout();
	}

    private void initLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mSurveysAdapter);

		// load surveys
        updateSurveys();
    }

    public void updateSurveys() {
    }

	private void openSurveyDialog(Survey survey) {
		TelratixApplication.showSurveyDialog(getActivity(), survey, false, false);
	}

	/**
	 * Uses the activity as the Glide context; the load is skipped while the activity is missing or
	 * finishing.
	 */
	private void loadEventImage(String eventImageUrl) {
		ImageView eventImageView = (ImageView) rootView.findViewById(R.id.event_image);
		if (getActivity() != null && !getActivity().isFinishing()) {
			Glide.with(getActivity()).load(eventImageUrl).crossFade().into(eventImageView);	
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// reset the support library's child fragment manager so a re-attached fragment gets a fresh one
		try {
			// Looks up the support library's private field by name. If that field does not exist,
			// the NoSuchFieldException is rethrown as a RuntimeException and onDetach crashes.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	/***
	 * invoke after user avatar is updated
	 */
	public void onEventMainThread(UserAvatarUpdatedEvent event) {
		// Reads the avatar and login state again from UserService each time the event arrives.
		initUserAvatar(mUserService.getCurrentUser().getUserInfo().getAvatar(), mUserService.isLogin());
	}
	
	public void onEventMainThread(SurveysUpdatedEvent surveysUpdatedEvent) {
	}

}

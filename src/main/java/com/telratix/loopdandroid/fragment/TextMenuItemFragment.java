/*
 * Shows one configurable block of text on a themed menu page, along with the event banner and the
 * current user's avatar. newInstance packs a page id and the text into the arguments bundle, and
 * onCreate reads them back, injects the user service and subscribes to the default EventBus;
 * onDestroy unsubscribes. onCreateView applies the theme, binds and fills the views, and loads the
 * avatar. Avatar-update events refresh the avatar, and the menu action button opens the schedule
 * page only for a logged-in user. onResume logs each view of the page with its id.
 */
package com.telratix.loopdandroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.MenuItemFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Use the {@link TextMenuItemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TextMenuItemFragment extends MenuItemFragment {
    public static final String TAG = TextMenuItemFragment.class.getSimpleName();
    private static final String ARG_TEXT = "ARG_TEXT";
    /**
     * A Long rather than a long, so it stays null when the fragment has no arguments, and null is
     * then what onResume logs.
     */
    private Long mAppPageId;

    @Inject
    UserService mUserService;
    private String mText;

    @Bind(R.id.text)
    TextView mTextView;

    public TextMenuItemFragment() {
        // Required empty public constructor
    }

    public static TextMenuItemFragment newInstance(long appPageId, String text) {
        TextMenuItemFragment fragment = new TextMenuItemFragment();
        Bundle bundle = new Bundle();
        // This key is a literal repeated in onCreate, and the two must match for the page id to be
        // read back.
        bundle.putLong("ARG_PARAM_APP_PAGE_ID", appPageId);
        bundle.putString(ARG_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // getLong gives 0 if the bundle exists but lacks this key.
            mAppPageId = args.getLong("ARG_PARAM_APP_PAGE_ID");
        }

        // Injection has to happen here because onCreateView and the button handler both read
        // mUserService.
        UserServiceComponent.Initializer.init().inject(this);
        // The isRegistered check keeps a repeated onCreate from registering the same subscriber
        // with EventBus a second time.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        if(null != bundle) {
            mText = bundle.getString(ARG_TEXT);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_text_menu_item, container, false);

        // The theme colour is a long. The cast keeps its low 32 bits, which Android reads as an
        // ARGB colour int.
        rootView.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);

        setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
        setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());

        setTitle(getPageTitle());
        // Binding has to come before initViews, which writes to the bound mTextView.
        ButterKnife.bind(this, rootView);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), rootView, R.id.pageTitle, R.id.text);

        loadEventImage(TelratixApplication.getAppConfigs().getTheme().getEventBanner());

        // If there is no current user, a null avatar is passed along with the login state.
        initUserAvatar(mUserService.getCurrentUser() != null ? mUserService.getCurrentUser().getUserInfo().getAvatar() : null, mUserService.isLogin());

        initViews();

        return rootView;
    }

    private void loadEventImage(String eventImageUrl) {

        ImageView eventImageView = (ImageView) rootView.findViewById(R.id.event_image);

        // Glide rejects a destroyed activity, so the load is skipped when the activity is gone or
        // finishing, and the banner stays empty.
        if(getActivity() != null && !getActivity().isFinishing()) {
            Glide.with(getActivity())
                    .load(eventImageUrl)
                    .crossFade()
                    .into(eventImageView);

        }
    }

    private void initViews() {
        // Null or empty text leaves whatever text the layout defines.
        if(mText != null && !mText.isEmpty()) {
            mTextView.setText(mText);
        }
    }

    @Override
    public void onMenuActionButtonClick() {
        if (mUserService.isLogin()) {
            navigateToMySchedulePage();
        } else {
            toast(R.string.need_to_login_to_create_my_schedule);
        }
    }

    /**
     * EventBus calls this on the main thread for each UserAvatarUpdatedEvent posted while the
     * fragment is registered, between onCreate and onDestroy.
     */
    public void onEventMainThread(UserAvatarUpdatedEvent userAvatarUpdatedEvent) {
        initUserAvatar(mUserService.getCurrentUser().getUserInfo().getAvatar(), mUserService.isLogin());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, not just the first show.
        FlurryAgent.logEvent("CustomTextPage", new FlurryParamBuilder()
                .put("appPageId", mAppPageId)
                .create());
    }
}

/*
 * Shows a configured web page inside a menu screen, with home, back and forward controls. The
 * factory stores a page id and URL in the arguments. onCreate reads them, injects the user service
 * and subscribes to EventBus; onCreateView applies the theme, binds the views, sets up the avatar
 * and loads the URL behind a loading view. Each finished page load dismisses the loading view and
 * dims the back or forward button when there is no history in that direction. Avatar updates
 * arrive as events, and each resume logs the page id to FlurryAgent.
 */
package com.telratix.loopdandroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class WebViewMenuItemFragment extends MenuItemFragment {
    public static final String TAG = "WebViewMenuItemFragment";

    private static final String ARG_URL = "ARG_URL";

    /**
     * Filled in onCreate through the component; it supplies the login state and the current user's
     * avatar.
     */
    @Inject UserService mUserService;

    @Bind(R.id.title)
    TextView mTitleView;
    @Bind(R.id.webview) WebView mWebView;
    @Bind(R.id.webview_forward_button) ImageView mForwardButton;
    @Bind(R.id.webview_back_button) ImageView mBackButton;
    @Bind(R.id.webview_home_button) ImageView mHomeButton;

    /**
     * Stays null when the fragment has no arguments, and then no page is loaded.
     */
    private String mUrl;
    /**
     * Boxed so it can stay null without arguments; with arguments but no page-id key, getLong
     * gives 0.
     */
    private Long mAppPageId;

    /**
     * Reloads the starting URL; while the loading view is up, taps are ignored so that loads don't
     * stack.
     */
    @OnClick(R.id.webview_home_button) public void onWebViewHomtButtonClick() {
        if(!isLoadingViewShowing()) {
            showLoadingView();
            if(mUrl != null && !mUrl.isEmpty()) {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    /**
     * The forward and back buttons stay clickable when dimmed, so these history checks are what
     * stop a move with nothing to go to.
     */
    @OnClick(R.id.webview_forward_button) public void onWebViewForwardButtonClick() {
        if(mWebView.canGoForward()){
            mWebView.goForward();
        }
    }

    @OnClick(R.id.webview_back_button) public void onWebViewBackButtonClick() {
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }
    }

    public static WebViewMenuItemFragment newInstance(long appPageId, String url) {
        WebViewMenuItemFragment fragment = new WebViewMenuItemFragment();
        Bundle args = new Bundle();
        // The page-id key is written as a literal both here and in onCreate, so the two spellings
        // must stay identical.
        args.putLong("ARG_PARAM_APP_PAGE_ID", appPageId);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewMenuItemFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            mAppPageId = args.getLong("ARG_PARAM_APP_PAGE_ID");
        }

        UserServiceComponent.Initializer.init().inject(this);

        // The guarded registration is paired with the unregister in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        if(bundle != null) {
            mUrl = bundle.getString(ARG_URL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview_menu_item, container, false);
        rootView.setBackgroundColor((int)TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper() ,this);

        setTopOverlayColor((int)TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
        setBottomOverlayColor((int)TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());
        setTitle(getPageTitle());

        // Binding must come before the theme and web view set-up below, because both use the bound
        // fields.
        ButterKnife.bind(this, rootView);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), rootView,
                R.id.title, R.id.webview_home_button, R.id.webview_forward_button, R.id.webview_back_button);

        // With no current user, a null avatar is passed together with the login flag.
        initUserAvatar(mUserService.getCurrentUser()!=null?mUserService.getCurrentUser().getUserInfo().getAvatar():null, mUserService.isLogin());

        initWebView();

        return rootView;
    }

    private void initWebView(){
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // onPageFinished fires for every completed load, including back and forward moves, so the
        // button alphas follow the history: 1.0 when a move is possible and 0.2 when it is not.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(isLoadingViewShowing()) {
                    dismissLoadingView();
                }
                if(mWebView.canGoForward()){
                    mForwardButton.setAlpha(1.0f);
                }else{
                    mForwardButton.setAlpha(0.2f);
                }
                if(mWebView.canGoBack()){
                    mBackButton.setAlpha(1.0f);
                }else{
                    mBackButton.setAlpha(0.2f);
                }
            }
        });
        // The first load starts only for a non-empty URL, so the loading view is shown only when
        // something is actually loading.
        if(mUrl != null && !mUrl.isEmpty()) {
            showLoadingView();
            mWebView.loadUrl(mUrl);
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
     * Reads the avatar again from the service rather than from the event, so it always reflects
     * the service's current user.
     */
    public void onEventMainThread(UserAvatarUpdatedEvent userAvatarUpdatedEvent) {
        initUserAvatar(mUserService.getCurrentUser().getUserInfo().getAvatar(), mUserService.isLogin());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs each resume with the page id, which is null when the fragment was created without
        // arguments.
        FlurryAgent.logEvent("CustomWebViewPage", new FlurryParamBuilder().put("appPageId", mAppPageId).create());
    }
}

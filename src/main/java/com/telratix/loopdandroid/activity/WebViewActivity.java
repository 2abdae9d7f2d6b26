/*
 * Shows one web page in a themed screen with optional back, forward, home and share buttons.
 * Callers build the launch Intent with getCallingIntent, and onCreate reads those extras into
 * fields, themes the layout, binds views and then calls initWebView to choose the buttons and load
 * the page. The loading view is shown before each load and dismissed in onPageFinished, which also
 * dims back and forward when history can't move that way. The activity stays registered on
 * EventBus from onCreate to onDestroy so image assets can be reapplied once they finish loading.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.ActionBarActivity;
import com.telratix.loopdandroid.eventbus.ImageAssetsLoadCompletedEvent;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends ActionBarActivity {

    public static final String TAG = "WebViewActivity";

    /**
     * Keys of the Intent extras written by getCallingIntent and read back in onCreate, so both
     * sides must use these same constants.
     */
    public static final String PARAMS_TITLE = "PARAMS_TITLE";
    public static final String PARAMS_URL = "PARAMS_URL";
    public static final String PARAMS_SHARE_URL = "PARAMS_SHARE_URL";
    public static final String PARAMS_SHOW_WEBVIEW_BUTTONS = "PARAMS_SHOW_WEBVIEW_BUTTONS";
    public static final String PARAMS_ONLY_SHARE_BUTTONE = "PARAMS_ONLY_SHARE_BUTTONE";

    @Bind(R.id.webview) WebView mWebView;
    @Bind(R.id.webview_back_button) ImageView mBackButton;
    @Bind(R.id.webview_forward_button) ImageView mForwardButton;
    @Bind(R.id.webview_home_button) ImageView mHomeButton;
    @Bind(R.id.webview_share_button) ImageView mShareButton;

    /**
     * Copied from the launch extras in onCreate and not reassigned afterwards.
     */
    private String mTitle;
    private String mUrl;
    private String mShareUrl;
    private boolean mShowWebViewButtons;
    private boolean mOnlyShareButton;

    /**
     * Short form with share-only mode off and the shared text set to the page URL itself, so
     * getCallingIntent(ctx, title, url, true) stores url under both PARAMS_URL and
     * PARAMS_SHARE_URL.
     */
    public static Intent getCallingIntent(Context context, String title,
                                          String url, boolean showWebViewButtons) {

        return getCallingIntent(context, title, url, showWebViewButtons, false, url);
    }


    public static Intent getCallingIntent(Context context, String title,
                                          String url, boolean showWebViewButtons, boolean onlyShareButton, String shareUrl) {

        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_TITLE, title);
        bundle.putString(PARAMS_URL, url);
        bundle.putString(PARAMS_SHARE_URL, shareUrl);
        bundle.putBoolean(PARAMS_SHOW_WEBVIEW_BUTTONS, showWebViewButtons);
        bundle.putBoolean(PARAMS_ONLY_SHARE_BUTTONE, onlyShareButton);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Reloads the starting URL. The call is skipped while the loading view is up, so a tap during
     * a load does not start a second one, and it is also skipped when no URL was passed.
     */
    @OnClick(R.id.webview_home_button)
    public void onWebViewHomtButtonClick() {

        if(!isLoadingViewShowing() && mUrl != null) {
            showLoadingView();
            mWebView.loadUrl(mUrl);
        }
    }

    @OnClick(R.id.webview_forward_button)
    public void onWebViewForwardButtonClick() {
        // History is checked first, so a tap with nothing ahead does nothing.
        if(mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    @OnClick(R.id.webview_back_button)
    public void onWebViewBackButtonClick() {
        if(mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @OnClick(R.id.webview_share_button)
    public void onWebViewShareButtonClick() {
        // Sends mShareUrl as plain text through the system chooser, which is the page URL unless
        // the six-argument factory passed another one.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,  mShareUrl);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }


    @OnClick(R.id.close_button)
    public void onCloseButtonClick() {

        // Takes the same path as the hardware back key.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check stops a second registration of the same subscriber, which
        // EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must come before the theming calls and ButterKnife.bind, because all of them look up
        // views by id in this layout.
        setContentView(R.layout.activity_webview);
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
        setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
        setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), this,  R.id.close_button, R.id.webview_home_button, R.id.webview_forward_button, R.id.webview_back_button, R.id.webview_share_button, R.id.pageTitle);
        // Fills the @Bind fields through the generated binder. The fields are null before this
        // line, so initWebView must run after it.
        ButterKnife.bind(this);

        // Assumes the activity was started with getCallingIntent, because getExtras returns null
        // for an Intent without extras and the next line would then fail.
        Bundle extras = getIntent().getExtras();
        mTitle = extras.getString(PARAMS_TITLE);
        mUrl = extras.getString(PARAMS_URL);
        mShareUrl = extras.getString(PARAMS_SHARE_URL);
        // A missing boolean extra reads as false, which hides the buttons.
        mShowWebViewButtons = extras.getBoolean(PARAMS_SHOW_WEBVIEW_BUTTONS);
        mOnlyShareButton = extras.getBoolean(PARAMS_ONLY_SHARE_BUTTONE);

        setTitle(mTitle);
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Mirrors the registration in onCreate so the bus stops delivering events to a destroyed
        // activity.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initWebView() {

        // The loading view is shown before the first load and dismissed in onPageFinished.
        showLoadingView();

        //Set webview forward and back buttons
        if(mShowWebViewButtons) {
            // Navigation mode takes precedence over the share-only flag, so with both set the
            // share button stays GONE. Hidden navigation buttons use INVISIBLE and keep their
            // space, while GONE removes the share button from the layout.
            mHomeButton.setVisibility(View.VISIBLE);
            mForwardButton.setVisibility(View.VISIBLE);
            mBackButton.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.GONE);
        } else if (mOnlyShareButton) {
            mHomeButton.setVisibility(View.INVISIBLE);
            mForwardButton.setVisibility(View.INVISIBLE);
            mBackButton.setVisibility(View.INVISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mHomeButton.setVisibility(View.INVISIBLE);
            mForwardButton.setVisibility(View.INVISIBLE);
            mBackButton.setVisibility(View.INVISIBLE);
            mShareButton.setVisibility(View.GONE);
        }


        //Set the webview
        mWebView.setWebViewClient(new WebViewClient());
        // Enables JavaScript for every page loaded in this view, including pages reached by links.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Replaces the plain client set on the line above, so only this client receives page
        // callbacks. It also keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //Dismiss the progress spinner
                if(isLoadingViewShowing()) {
                    // Guarded because the loading view may already be gone, for example after back
                    // or forward, which never show it.
                    dismissLoadingView();
                }

                //Fade out/in the webview forward and back buttons
                if(mWebView.canGoForward()) {
                    // Full alpha marks an active button and 0.2 a dimmed one. Dimmed buttons still
                    // receive clicks, and the click handlers check history again.
                    mForwardButton.setAlpha(1.0f);
                } else {
                    mForwardButton.setAlpha(0.2f);
                }

                if(mWebView.canGoBack()) {
                    mBackButton.setAlpha(1.0f);
                } else {
                    mBackButton.setAlpha(0.2f);
                }
            }
        });

        mWebView.loadUrl(mUrl);
    }

    //Event bus method for re-applying the image assets once they have finished loading
    public void onEventMainThread(ImageAssetsLoadCompletedEvent event) {
        // The MainThread suffix makes EventBus call this on the UI thread, so the same asset setup
        // as onCreate can touch views here.
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
    }
}

/*
 * Runs a LinkedIn sign-in inside a dialog WebView pointed at the server's auth page. When a page
 * finishes loading at the server's callback or error URL, injected JavaScript passes the page HTML
 * back through a bridge named HTMLOUT. The bridge strips the tags, parses the JSON with Gson,
 * dismisses the dialog and reports the result to the LinkedinLoginListener. Two volatile flags
 * shared between the page-finished handler and the bridge decide which bridge call may act.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telratix.loopdandroid.Constant;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.model.ThirdPartyLoginResponse;
import com.telratix.loopdandroid.model.User;

public class LinkedinLoginDialogFragment extends BlurDialogFragment {
    public static final String TAG = "LinkedinLoginDialogFragment";

    @Bind(R.id.webview)
    WebView mWebView;

    /**
     * Methods the page can call through the HTMLOUT name; each receives the inner HTML of the
     * page's html element.
     */
    interface MyJavaScriptInterface {
        @JavascriptInterface
        public void onLoginSuccess(String html);

        @JavascriptInterface
        public void onLoginFailure(String html);
    }

    private View mRootLayout;
    private LinkedinLoginListener mLinkedinLoginListener;
    /**
     * Set in onPageFinished and read by the bridge methods, which the WebView calls on a
     * background thread, hence volatile. Each flag allows at most one bridge call per matching
     * page load.
     */
    private volatile boolean mExpectingLoginSuccess = false;
    private volatile boolean mExpectingLoginFailure = false;

    public static LinkedinLoginDialogFragment newInstance(LinkedinLoginListener aLinkedinLoginListener) {
        LinkedinLoginDialogFragment linkedinLoginDialogFragment = new LinkedinLoginDialogFragment();
        linkedinLoginDialogFragment.setLinkedinLoginListener(aLinkedinLoginListener);
        return linkedinLoginDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(R.layout.dialog_fragment_linkedin_login, container, false);
        ButterKnife.bind(this, mRootLayout);

        // init event listener
        setCloseButtonClickListener(mRootLayout, TAG);

        initWebview();

        return mRootLayout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.addJavascriptInterface(new MyJavaScriptInterface() {
            @Override
            @JavascriptInterface
            public void onLoginSuccess(String html) {
                // Ignores calls that onPageFinished did not arm for the callback URL, such as
                // calls from script on any other page.
                if (!mExpectingLoginSuccess) {
                    return;
                }
                // Cleared before any work, so a repeated call does nothing.
                mExpectingLoginSuccess = false;
                // strip the html tags to get the json response
                String storeInfoJson = html.replaceAll("\\<.*?>", "");
                ThirdPartyLoginResponse response = TelratixApplication.GSON.fromJson(storeInfoJson, ThirdPartyLoginResponse.class);
                // The same JSON is read twice, once as the login envelope and once as a User. The
                // token goes to the LinkedIn or Twitter field by provider; any other provider sets
                // neither.
                User user = TelratixApplication.GSON.fromJson(storeInfoJson, User.class);

                if (response.getIdentityProvider().equals("linkedin")) {
                    user.setLinkedinToken(response.getThirdPartyToken());
                } else if (response.getIdentityProvider().equals("twitter")) {
                    user.setTwitterToken(response.getThirdPartyToken());
                }

                // Dismissed before the listener is told; allowing state loss means it does not
                // throw if the host's state was already saved.
                dismissAllowingStateLoss();

                if (mLinkedinLoginListener != null) {
                    mLinkedinLoginListener.onLoginSuccess(response.isNewUser(), user);
                }
            }

            @Override
            @JavascriptInterface
            public void onLoginFailure(String html) {
                if (!mExpectingLoginFailure) {
                    return;
                }
                mExpectingLoginFailure = false;
                // strip the html tags to get the json error
                String errorInfoJson = html.replaceAll("\\<.*?>", "");
                RestError restError = TelratixApplication.GSON.fromJson(errorInfoJson, RestError.class);

                dismissAllowingStateLoss();

                if (mLinkedinLoginListener != null) {
                    mLinkedinLoginListener.onLoginFailure(restError);
                }
            }
        }, "HTMLOUT");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both flags are reset on every finished page, so only the page just loaded can
                // arm one. Only a server URL containing the callback or error path arms a flag and
                // asks the page to send its HTML to the bridge.
                mExpectingLoginSuccess = false;
                mExpectingLoginFailure = false;
                if (isServerUrl(url) && url.contains("users/linkedin/auth/callback")) {
                    mExpectingLoginSuccess = true;
                    view.loadUrl("javascript:window.HTMLOUT.onLoginSuccess(document.getElementsByTagName('html')[0].innerHTML);");
                } else if (isServerUrl(url) && url.contains("users/linkedin/auth/error")) {
                    mExpectingLoginFailure = true;
                    view.loadUrl("javascript:window.HTMLOUT.onLoginFailure(document.getElementsByTagName('html')[0].innerHTML);");
                }

                // Runs for every finished page, including the first, which ends the loading view
                // shown before loadUrl.
                dismissLoadingView();
            }
        });

        showLoadingView();
        mWebView.loadUrl(Constant.SERVER_API_URL + String.format("/users/linkedin/auth?source=%s", "ANDROID_E"));
    }

    private static boolean isServerUrl(String url) {
        // True only for non-null URLs that begin with the server API base followed by "/", so the
        // character right after the base must be a slash.
        return url != null && url.startsWith(Constant.SERVER_API_URL + "/");
    }

    public LinkedinLoginListener getLinkedinLoginListener() {
        return mLinkedinLoginListener;
    }

    public void setLinkedinLoginListener(LinkedinLoginListener linkedinLoginListener) {
        mLinkedinLoginListener = linkedinLoginListener;
    }

    public interface LinkedinLoginListener {
        void onLoginSuccess(boolean newUser, User user);

        void onLoginFailure(RestError restError);
    }
}

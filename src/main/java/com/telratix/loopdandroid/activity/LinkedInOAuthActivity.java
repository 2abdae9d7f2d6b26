package com.telratix.loopdandroid.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telratix.loopdandroid.Constant;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.model.UserInfo;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

/**
 * The LinkedIn authorisation page, served by the server's LinkedIn pages as for sign-in
 * (LinkedinLoginDialogFragment). When the callback page is reached, the account it names goes
 * back to the caller as a LinkedInProfile JSON string under the extra "LinkedInOAuthActivity";
 * an error page, or Back, cancels.
 */
public class LinkedInOAuthActivity extends BaseActivity {
    public static final String TAG = "LinkedInOAuthActivity";

    interface MyJavaScriptInterface {
        @JavascriptInterface
        public void onAuthSuccess(String html);

        @JavascriptInterface
        public void onAuthFailure(String html);
    }

    /**
     * Volatile because onPageFinished writes these flags on the UI thread, while the bridge
     * methods read them on a WebView background thread.
     */
    private volatile boolean mExpectingAuthSuccess = false;
    private volatile boolean mExpectingAuthFailure = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkedin_oauth);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new MyJavaScriptInterface() {
            @Override
            @JavascriptInterface
            public void onAuthSuccess(String html) {
                // At most one call per matching page load.
                if (!mExpectingAuthSuccess) {
                    return;
                }
                mExpectingAuthSuccess = false;
                // strip the html tags to get the json response
                final String userJson = html.replaceAll("\\<.*?>", "");
                // The bridge calls in on a background thread; the result is handed back on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWithProfile(userJson);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void onAuthFailure(String html) {
                if (!mExpectingAuthFailure) {
                    return;
                }
                mExpectingAuthFailure = false;
                final String errorJson = html.replaceAll("\\<.*?>", "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RestError restError = TelratixApplication.GSON.fromJson(errorJson, RestError.class);
                        Logger.e("LinkedIn authorisation failed: " + restError);
                        toast(restError);
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            }
        }, "HTMLOUT");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cleared on every finished page, so only the most recently loaded callback page
                // can trigger a bridge call.
                mExpectingAuthSuccess = false;
                mExpectingAuthFailure = false;
                if (isServerUrl(url) && url.contains("users/linkedin/auth/callback")) {
                    mExpectingAuthSuccess = true;
                    view.loadUrl("javascript:window.HTMLOUT.onAuthSuccess(document.getElementsByTagName('html')[0].innerHTML);");
                } else if (isServerUrl(url) && url.contains("users/linkedin/auth/error")) {
                    mExpectingAuthFailure = true;
                    view.loadUrl("javascript:window.HTMLOUT.onAuthFailure(document.getElementsByTagName('html')[0].innerHTML);");
                }

                dismissLoadingView();
            }
        });

        showLoadingView();
        webView.loadUrl(Constant.SERVER_API_URL + String.format("/users/linkedin/auth?source=%s", "ANDROID_E"));
    }

    /**
     * The callback page holds the signed-in account; its name, email and picture make the profile.
     */
    private void finishWithProfile(String userJson) {
        User user = TelratixApplication.GSON.fromJson(userJson, User.class);
        UserInfo userInfo = user == null ? null : user.getUserInfo();

        JsonObject profile = new JsonObject();
        if (userInfo != null) {
            profile.addProperty("firstName", userInfo.getFirstname());
            profile.addProperty("lastName", userInfo.getLastname());
            profile.addProperty("pictureUrl", userInfo.getAvatar());
        }
        if (user != null) {
            profile.addProperty("emailAddress", user.getEmail());
        }

        Intent data = new Intent();
        data.putExtra(TAG, profile.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The trailing "/" keeps a host whose name merely begins with the server URL from matching.
     */
    private static boolean isServerUrl(String url) {
        return url != null && url.startsWith(Constant.SERVER_API_URL + "/");
    }
}

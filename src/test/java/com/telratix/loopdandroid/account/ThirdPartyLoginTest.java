package com.telratix.loopdandroid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.launch.LaunchActivity;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.signin.SignInActivity;
import com.telratix.loopdandroid.signup.SignUp2Activity;
import com.telratix.loopdandroid.tutorial.TutorialHintsActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class ThirdPartyLoginTest extends FromLaunch {

    @After
    public void noTwitterAccount() {
        System.clearProperty("twitter.userId");
        System.clearProperty("twitter.token");
        System.clearProperty("twitter.secret");
        System.clearProperty("twitter.name");
    }

    /** A Twitter account already linked to a user signs that user straight in. */
    @Test
    public void aLinkedTwitterAccountSignsStraightIn() {
        twitterAccount("4004", "Dave Diaz");
        openLaunch();
        click(R.id.twitterLoginButton);
        awaitActivity(MainActivity.class);
        assertEquals(104L, signedInUser().getId());
    }

    /** A login screen left with back hands no data back: the launch screen stays, nobody signed in. */
    @Test
    public void aCancelledLoginScreenLeavesTheLaunchScreenUp() {
        LaunchActivity launch = openLaunch();
        shadowOf(launch).callOnActivityResult(140, Activity.RESULT_CANCELED, null); // Twitter's login request code
        click(R.id.loginButton);
        awaitActivity(SignInActivity.class);
        assertNull(signedInUser());
    }

    /** A new Twitter account goes to the second sign-up step, with its name filled in, and registers with an email. */
    @Test
    public void aNewTwitterAccountSignsUpWithItsName() {
        twitterAccount("5005", "Gina Grant");
        openLaunch();
        click(R.id.twitterLoginButton);
        awaitActivity(SignUp2Activity.class);
        assertEquals("Gina Grant", this.<TextView>view(R.id.fullnameEditText).getText().toString());

        type(R.id.emailEditText, "gina@example.com");
        click(R.id.nextStepButton);
        awaitActivity(TutorialHintsActivity.class);
        User user = signedInUser();
        assertEquals("gina@example.com", user.getEmail());
        assertEquals("Gina Grant", user.getUserInfo().getFullName());
    }

    /**
     * LinkedIn through the server's pages in the dialog's web view: a cancel is told and leaves
     * nobody signed in; an allowed sign-in opens the main screen for the user with that email.
     */
    @Test
    public void linkedinSignsInThroughTheServersPages() throws Exception {
        openLaunch();
        click(R.id.linkedinLoginButton);
        browse(webView(), "auth/error?errorCode=0&message=LinkedIn+sign-in+was+cancelled"); // the page's Cancel link
        await("the dialog closed", () -> linkedinDialog() == null && !loading());
        assertEquals(current.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
        assertNull(signedInUser());

        click(R.id.linkedinLoginButton);
        browse(webView(), "auth/callback?email=alice%40example.com&fullName=Alice+Archer"); // the page's form, allowed
        awaitActivity(MainActivity.class);
        User user = signedInUser();
        assertEquals(101L, user.getId());
        assertTrue(user.getLinkedinToken().startsWith("linkedin-"));
        assertFalse(user.getToken().getValue().isEmpty());
    }

    private static void twitterAccount(String id, String name) {
        System.setProperty("twitter.userId", id);
        System.setProperty("twitter.token", "token-" + id);
        System.setProperty("twitter.secret", "secret-" + id);
        System.setProperty("twitter.name", name);
    }

    private DialogFragment linkedinDialog() {
        return (DialogFragment) ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("LinkedinLoginDialogFragment");
    }

    private WebView webView() {
        await("the LinkedIn dialog", () -> linkedinDialog() != null && linkedinDialog().getView() != null);
        return linkedinDialog().getView().findViewById(R.id.webview);
    }

    /**
     * Does what the web view does for a link relative to the page it shows: loads it (following
     * redirects), tells its client the page finished, and runs the script the client then loads,
     * which calls the page's bridge from the script thread, not the main one.
     */
    private void browse(WebView webView, String link) throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        HttpsURLConnection page = (HttpsURLConnection) new URL(new URL(shadow.getLastLoadedUrl()), link).openConnection();
        page.setSSLSocketFactory(trustingTheServer());
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String url = page.getURL().toString();
        shadow.getWebViewClient().onPageFinished(webView, url);

        String script = shadow.getLastLoadedUrl();
        if (script.startsWith("javascript:window.HTMLOUT.")) {
            Object bridge = shadow.getJavascriptInterface("HTMLOUT");
            Method method = bridge.getClass().getMethod(script.substring(26, script.indexOf('(')), String.class);
            method.setAccessible(true);
            String innerHtml = html.substring(html.indexOf("<html>") + 6, html.lastIndexOf("</html>"));
            AtomicReference<Throwable> failure = new AtomicReference<>();
            Thread scriptThread = new Thread(() -> {
                try {
                    method.invoke(bridge, innerHtml);
                } catch (Throwable t) {
                    failure.set(t);
                }
            }, "JavaBridge");
            scriptThread.start();
            scriptThread.join();
            if (failure.get() != null) {
                throw new AssertionError("the page's script failed", failure.get());
            }
        }
    }

    private static javax.net.ssl.SSLSocketFactory trustingTheServer() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/localhost.p12"))) {
            keys.load(in, "telratix123".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context.getSocketFactory();
    }
}

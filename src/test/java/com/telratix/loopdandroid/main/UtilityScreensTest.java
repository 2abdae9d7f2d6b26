package com.telratix.loopdandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.WebViewActivity;
import com.telratix.loopdandroid.launch.LaunchActivity;
import com.telratix.loopdandroid.simplepage.SimpleTextPageActivity;

import org.junit.Test;

import host.AppTest;

/** The text and web screens that the speaker, partner, session and event pages open. */
public class UtilityScreensTest extends AppTest {

    @Test
    public void theTextAndWebScreensShowTheirTitleAndContent() {
        startApp();
        awaitActivity(LaunchActivity.class);

        launch(SimpleTextPageActivity.Companion.getCallingIntent(current, "Parking", "Use the garage on Pier 3."));
        assertEquals("Parking", ((TextView) view(R.id.pageTitle)).getText().toString());
        assertEquals("Use the garage on Pier 3.", ((TextView) view(R.id.textView)).getText().toString());

        String url = "https://localhost:" + server().port() + "/files/northwind.html";
        launch(WebViewActivity.getCallingIntent(current, "Website", url, true));
        assertEquals("Website", ((TextView) view(R.id.pageTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(R.id.webview_home_button).getVisibility());
        assertEquals(View.GONE, view(R.id.webview_share_button).getVisibility());
        click(R.id.close_button);
        assertTrue(current.isFinishing());
    }
}

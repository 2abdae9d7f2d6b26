package com.telratix.loopdandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telratix.loopdandroid.launch.LaunchActivity;
import com.telratix.loopdandroid.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import host.AppTest;

public class StartTest extends AppTest {

    @Test
    public void theSplashFetchesTheConfigAndOpensTheLaunchScreen() {
        startApp();
        awaitActivity(LaunchActivity.class);
        assertEquals(1L, TelratixApplication.getAppConfigs().getEventId());
    }

    /** A start with the server down goes on with the config an earlier start saved, as it has a logo. */
    @Test
    public void withTheServerDownTheSavedConfigStillOpensTheLaunchScreen() throws Exception {
        startApp();
        awaitActivity(LaunchActivity.class);
        server().stop();
        resetStatic("com.telratix.loopdandroid.TelratixApplication", "sAppConfigs"); // a new process reads what was saved

        startApp();
        awaitActivity(LaunchActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1L, TelratixApplication.getAppConfigs().getEventId());
    }

    /** With the server down and no saved config, the splash offers a retry, which goes on once the server is back. */
    @Test
    public void withTheServerDownAndNothingSavedTheSplashOffersARetry() throws Exception {
        server().stop();
        startApp();
        await("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(current.getString(R.string.check_internet_and_try_again), shadowOf(dialog).getTitle().toString());
        assertEquals(SplashActivity.class, current.getClass());

        restartBackend();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitActivity(LaunchActivity.class);
    }
}

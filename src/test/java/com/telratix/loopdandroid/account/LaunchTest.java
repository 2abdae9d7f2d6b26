package com.telratix.loopdandroid.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.AutoNavigation;
import com.telratix.loopdandroid.model.MenuItem;
import com.telratix.loopdandroid.splash.SplashActivity;

import org.junit.Test;
import org.parceler.Parcels;

public class LaunchTest extends FromLaunch {

    /** The launch screen registers the device: an installation with its push token reaches the server. */
    @Test
    public void theLaunchScreenRegistersTheInstallationWithItsPushToken() {
        openLaunch();
        SharedPreferences gcm = current.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        await("the push token stored", () -> gcm.contains("registration_id"));

        JsonArray installations = server().installations();
        assertEquals(1, installations.size());
        JsonObject installation = installations.get(0).getAsJsonObject();
        assertEquals(TelratixApplication.getInstallationId(), installation.get("id").getAsString());
        assertEquals(1L, installation.get("eventId").getAsLong());
        assertEquals("ANDROID_E", installation.get("deviceType").getAsString());
        assertEquals(gcm.getString("registration_id", null), installation.get("deviceToken").getAsString());
    }

    /**
     * Signed in, the app opened again from a message's notification goes past the launch screen
     * straight on to the main screen, at the messages.
     */
    @Test
    public void aSignedInUserOpeningAMessageNotificationGoesStraightToTheMessages() {
        signIn("alice@example.com", "alice123");

        Intent notification = new Intent(current, SplashActivity.class)
                .putExtra("com.telratix.Data", "{\"type\":\"privateMessage\",\"text\":\"Hi\",\"senderId\":102,\"senderName\":\"Bob Baker\"}")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launch(notification);
        MainActivity main = awaitActivity(MainActivity.class);

        AutoNavigation autoNavigation = Parcels.unwrap(main.getIntent().getParcelableExtra("autoNavigation"));
        assertEquals(MenuItem.TYPE.MESSAGES, autoNavigation.getMenuItemType());
    }
}

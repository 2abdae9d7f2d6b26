/*
 * Opens the launch screen, then checks the stub server's recorded installations. It expects
 * exactly one, carrying the app's installation id, event 1, device type ANDROID_E and the stored
 * push token.
 */
package com.telratix.loopdandroid.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telratix.loopdandroid.TelratixApplication;

import org.junit.Test;

public class LaunchTest extends FromLaunch {

    /** The launch screen registers the device: an installation with its push token reaches the server. */
    @Test
    public void theLaunchScreenRegistersTheInstallationWithItsPushToken() {
        openLaunch();
        SharedPreferences gcm = current.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        // The installation is only compared after the token lands in the preferences, so the
        // server's record can be matched against the stored registration_id.
        await("the push token stored", () -> gcm.contains("registration_id"));

        JsonArray installations = server().installations();
        assertEquals(1, installations.size());
        JsonObject installation = installations.get(0).getAsJsonObject();
        assertEquals(TelratixApplication.getInstallationId(), installation.get("id").getAsString());
        assertEquals(1L, installation.get("eventId").getAsLong());
        assertEquals("ANDROID_E", installation.get("deviceType").getAsString());
        assertEquals(gcm.getString("registration_id", null), installation.get("deviceToken").getAsString());
    }
}

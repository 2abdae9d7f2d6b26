/*
 * Checks end to end that a signed-in device's position reaches the server. The test grants
 * location permission, turns the GPS provider on and signs in. It then runs by hand the location
 * service that the main screen asked to start. Once that service has registered a GPS listener, a
 * simulated fix is fed in. A second session of the same account then polls the server until the
 * user's currentLocation holds the same coordinates.
 */
package com.telratix.loopdandroid.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.telratix.loopdandroid.androidservice.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import host.AppTest;

/** A signed-in attendee who allows it reports where they are, for the discovery of people nearby. */
public class LocationTest extends AppTest {

    @Test
    public void theMainScreenStartsReportingTheDevicesLocation() throws Exception {
        // The permission and the enabled provider are both set before signing in, because the
        // service is started as part of reaching the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        signIn("alice@example.com", "alice123");

        // Takes the started-service intent from the application's queue and checks that it names
        // the location service; building the service from this same intent keeps whatever extras
        // the app put on it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1); // the host runs it

        // A simulated fix only reaches listeners that are already registered, so the test waits
        // until the service has asked for GPS updates.
        await("a fix asked for", () -> !gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.3676);
        here.setLongitude(4.9041);
        gps.simulateLocation(here);

        // A separate session signed in as the same account reads the server's view of user 101,
        // the account the device signed in with.
        host.OtherUser alice = host.OtherUser.signIn(server().port(), "alice@example.com", "alice123");
        await("the location on the server", () -> {
            try {
                JsonObject at = alice.form("GET", "users/101/userInfo", null).getAsJsonObject().getAsJsonObject("currentLocation");
                // Compares exactly against the simulated latitude and longitude, so the condition
                // holds only once the server stores the very values fed to the provider.
                return at.get("lat").getAsDouble() == 52.3676 && at.get("lng").getAsDouble() == 4.9041;
            } catch (Exception e) {
                // The request can throw a checked exception, so it is rewrapped as an error and
                // the wait fails with the cause instead of just returning false.
                throw new AssertionError(e);
            }
        });
    }
}

/*
 * Fetches a single location fix and hands it to a caller-supplied LocationResult. getLocation
 * registers a listener on each enabled provider (GPS, network) and starts a 20-second timer. The
 * first listener callback wins and unregisters both listeners. If the timer fires first,
 * GetLastLocation reports the newer of the providers' last known locations instead. Every path
 * ends in notifyLocationResult, which clears the stored callback so only the first result reaches
 * the caller. The instance keeps the manager, callback, provider flags and timer as shared state
 * between these threads.
 */
package com.telratix.loopdandroid.general.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class LocationGetter {
    static final String TAG = LocationGetter.class.getSimpleName();

    /**
     * Obtained lazily on the first getLocation call and reused on later calls.
     */
    LocationManager lm;
    /**
     * Pending callback; it is set to null once delivered, so later fixes or timer runs deliver
     * nothing until getLocation is called again.
     */
    LocationResult locationResult;

    /**
     * Set by getLocation and read by GetLastLocation to decide which providers' last known
     * locations to query.
     */
    boolean gps_enabled = false;
    boolean network_enabled = false;

    public boolean getLocation(Context context, LocationResult result) {
        // The LocationResult callback passes the Location value to the caller.
        locationResult = result;

        // Get the location service from the context
        if (lm == null) {
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        // If the check throws, the exception is swallowed and the flag keeps its previous value:
        // false at first, or whatever an earlier call left.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }

        // Both provider is disabled
        if (!gps_enabled && !network_enabled) {
            // Both flags are false here, so GetLastLocation queries neither provider and delivers
            // null on a background thread. The false return tells the caller that no listener was
            // registered.
            new Thread(new GetLastLocation()).start();
            return false;
        }

        if (gps_enabled) {
            // A minimum time of 0 and a minimum distance of 0 ask for every update; the first one
            // ends the request.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
        }

        if (network_enabled) {
            // Start listening for location update
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
        }

        // Fall back to the last known location if no update arrives within 20 seconds
        timer = new Timer();
        // The delay is in milliseconds, so 20000 gives the 20-second fallback.
        timer.schedule(new GetLastLocation(), 20000);

        return true;
    }

    /**
     * Cancelled by whichever listener receives a fix first and by notifyLocationResult; it stays
     * null if getLocation took the both-disabled path.
     */
    Timer timer;

    // LocationGetter listener
    LocationListener locationListenerGps = new LocationListener() {
        // The other provider's listener is removed as well, so it cannot report a second fix
        // later.
        public void onLocationChanged(Location location) {
            // Stop listening for location update once a location arrives
            timer.cancel();
            notifyLocationResult(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerNetwork);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    // LocationGetter listener
    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Stop listening for location update once a location arrives
            timer.cancel();
            notifyLocationResult(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerGps);

        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };


// if no location update arrives in 20 seconds then this task will be run
    class GetLastLocation extends TimerTask {
        @Override
        public void run() {
            // Both listeners are unregistered first, so no live update arrives after the fallback
            // has run.
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);

            Logger.w("GetLastLocation");

            Location net_loc = null;
            Location gps_loc = null;

            if (gps_enabled) {
                gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (network_enabled) {
                net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }


            // When both are present, the later fix time wins. For example, GPS at 1000 ms and
            // network at 1500 ms delivers the network fix. Equal times also go to network.
            if (gps_loc != null && net_loc != null) {
                if (gps_loc.getTime() > net_loc.getTime()) {
                    notifyLocationResult(gps_loc);
                } else {
                    notifyLocationResult(net_loc);
                }
            } else if (gps_loc != null) {
                notifyLocationResult(gps_loc);
            } else if (net_loc != null) {
                notifyLocationResult(net_loc);
            } else {
                notifyLocationResult(null);
            }
        }
    }

    /**
     * Synchronized so a listener callback and the timer thread cannot both deliver. The callback
     * field is cleared before gotLocation runs, so a second call finds null and does nothing.
     */
    private synchronized void notifyLocationResult(Location location) {
        if (locationResult != null) {
            LocationResult tempLocationResult = locationResult;
            locationResult = null;
            tempLocationResult.gotLocation(location);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Callers subclass this to receive the result; the location passed in may be null when no
     * provider had a fix.
     */
    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }
}

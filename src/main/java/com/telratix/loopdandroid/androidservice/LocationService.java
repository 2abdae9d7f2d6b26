/*
 * Runs a background Android service that reports the device location to the server every five
 * minutes while a user is logged in. onCreate injects UserService and starts a Timer. Each tick
 * posts to a Handler and asks LocationGetter for a fix. Any non-null location is sent through
 * UserService.updateCurrentLocation, and the result is only logged. onDestroy cancels the Timer so
 * no further ticks are scheduled.
 */
package com.telratix.loopdandroid.androidservice;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;

import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.service.UserService;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit.client.Response;

public class LocationService extends Service{

    public static final String TAG = LocationService.class.getSimpleName();
    private static final long UPDATE_INTERVAL = 300000; //5 min
    /**
     * In milliseconds, like UPDATE_INTERVAL, so the first tick runs 5 seconds after scheduling.
     */
    private static final long FIRST_DELAY = 5000;

    @Inject
    UserService mUserService;

    /**
     * Created when the service object is constructed, so it posts to that thread, which for an
     * Android service is the main thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = null;

    /**
     * Returning null means clients cannot bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Injection must come before the isLogin check, which uses mUserService.
        UserServiceComponent.Initializer.init().inject(this);
        if (!mUserService.isLogin()) {
            Logger.d("LocationService stop because user not login");
            stopSelf();
        }
        else {
            if (mTimer != null) {
                mTimer.cancel();
            } else {
                // recreate new
                mTimer = new Timer();
            }
            // Fixed-rate scheduling keeps ticks aligned to UPDATE_INTERVAL from the first run, so
            // a late tick is followed by catch-up ticks that come closer together.
            mTimer.scheduleAtFixedRate(new UserLocationUpdatingTimerTask(), FIRST_DELAY, UPDATE_INTERVAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null when the user was not logged in, hence the check; cancel stops all
        // future ticks.
        if (mTimer != null){
            mTimer.cancel();
        }
    }

    class UserLocationUpdatingTimerTask extends TimerTask {
        @Override
        public void run() {
            // hand over from the timer thread to the service's handler thread
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getLocation();
                }
            });
        }

        private void getLocation() {
            // This callback runs when LocationGetter delivers a result; a null location is logged
            // as a warning and nothing is sent.
            LocationGetter.LocationResult locationResult = new LocationGetter.LocationResult(){
                @Override
                public void gotLocation(Location location){
                    if (location != null) {
                        Logger.d("get location: " + location);
                        updateUserGeolocation(location);
                    }
                    else {
                        Logger.w("get location: " + location);
                    }
                }
            };
            LocationGetter locationGetter = new LocationGetter();
            locationGetter.getLocation(LocationService.this, locationResult);
        }

        private void updateUserGeolocation(Location location) {
            // Success and failure are only logged; a failed update is not retried, and the next
            // tick sends a fresh location.
            mUserService.updateCurrentLocation(location, new RestCallback<SimpleStringResultResponse>() {
                @Override
                public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                    Logger.d("updateUserGeolocation succeed: " + String.valueOf(location));
                }

                @Override
                public void failure(RestError restError) {
                    Logger.e("updateUserGeolocation error" + restError);
                }
            });
        }
    }
}

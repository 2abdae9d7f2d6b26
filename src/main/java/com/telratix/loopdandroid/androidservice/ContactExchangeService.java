/*
 * Runs a background Android service that listens for contact exchanges through
 * ContactExchangeManager and uploads each received batch through UserService. onCreate injects
 * UserService and builds the manager only for a logged-in user. onStartCommand starts listening,
 * with this service as the listener, and onDestroy releases the manager. A null manager means the
 * user was not logged in, and both the start and destroy steps check for it.
 */
package com.telratix.loopdandroid.androidservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.sdk.beacon.ContactExchangeManager;
import com.telratix.sdk.beacon.ScanningConfigs;
import com.telratix.sdk.beacon.listener.ContactExchangeListener;
import com.telratix.sdk.beacon.model.Beacon;
import com.orhanobut.logger.Logger;

import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

public class ContactExchangeService extends Service implements ContactExchangeListener {
    public static final String TAG = ContactExchangeService.class.getSimpleName();

    /**
     * Package-visible so the injector can write it; it stays null until inject runs at the start
     * of onCreate.
     */
    @Inject
    UserService mUserService;

    private ContactExchangeManager mContactExchangeManager;

    public ContactExchangeService() {
    }

    public static Intent getCallingIntent(Context context){
        return new Intent(context, ContactExchangeService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // binding is not supported
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("onCreate");

        // Injection must come before the isLogin check, which dereferences mUserService.
        UserServiceComponent.Initializer.init().inject(this);
        if (!mUserService.isLogin()) {
            Logger.d("ContactExchangeService stop because user not login");
            // stopSelf does not end onCreate; the manager stays null, so onStartCommand and
            // onDestroy skip it.
            stopSelf();
        }
        else {
            mContactExchangeManager = new ContactExchangeManager(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service after killing it; listening is
        // not started in that case.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        if (mContactExchangeManager != null) {
            // Each start command calls this again, so repeated startService calls repeat the start
            // request on the same manager.
            mContactExchangeManager.startListenContactExchange(new ScanningConfigs(1, null, null), this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onContactExchangeDataReceived(Beacon targetBeacon, List<String> data) {
        String output = "";
        for (String s : data) {
            // Builds a comma-separated string for the log only, ending with a trailing comma.
            output += s + ",";
        }
        Logger.d("onContactExchangeDataReceived targetBeacon: " + targetBeacon.getId() + "  data badges: " + output);
        // The upload result is only logged; a failed batch is neither retried nor kept.
        mUserService.uploadContactExchangeData(targetBeacon.getId(), data, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleResultResponse, Response response) {
                Logger.d("uploadContactExchangeData success");
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("uploadContactExchangeData failure: " + restError);

            }
        });
    }

    @Override
    public void onDestroy() {
        Logger.d("onDestroy");
        if (mContactExchangeManager != null) {
            mContactExchangeManager.release();
        }

        super.onDestroy();
    }
}

/*
 * Finds a nearby badge with a Bluetooth scan and links it to the user through
 * UserService.syncBadge, moving among three hint panels: place badge, syncing and completed.
 * onCreate injects, binds the views and builds the ContactExchangeManager, and finishes if there
 * is no Bluetooth. Each onResume either asks the system to enable Bluetooth or checks the location
 * permission, and once both are in place scanning starts; onBeaconDetected stores the beacon and
 * syncs it. A non-null mBeacon blocks new scans on later resumes, while a failed sync clears it.
 * Scanning stops in onPause and the manager is released in onDestroy.
 */
package com.telratix.loopdandroid.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.ErrorCodeConverter;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.sdk.beacon.ContactExchangeManager;
import com.telratix.sdk.beacon.ScanningConfigs;
import com.telratix.sdk.beacon.listener.DetectListener;
import com.telratix.sdk.beacon.model.Beacon;
import com.orhanobut.logger.Logger;

import javax.inject.Inject;

import retrofit.client.Response;

public class BadgeSyncingActivity extends BaseActivity implements DetectListener {

    /**
     * Request code that onActivityResult matches for the system's enable-Bluetooth dialog.
     */
    private final static int REQUEST_ENABLE_BT = 1;
    /**
     * Request code that onRequestPermissionsResult matches for the location permission.
     */
    private final static int ACCESS_FINE_LOCATION = 3;

    @Inject
    UserService mUserService;

    @Bind(R.id.place_badge_hint_view)
    LinearLayout mPlaceBadgeHintView;

    @Bind(R.id.syncing_badge_hint_view)
    LinearLayout mSyncingBadgeHintView;

    @Bind(R.id.sync_badge_completed_hint_view)
    LinearLayout mSyncBadgeCompletedHintView;

    /**
     * Created in onCreate, started in onResume, stopped in onPause and released in onDestroy.
     */
    private ContactExchangeManager mContactExchangeManager;
    /**
     * Last detected badge; non-null means a sync is under way or done, and startDetecting then
     * does nothing.
     */
    private Beacon mBeacon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserServiceComponent.Initializer.init().inject(this);

        setContentView(R.layout.activity_badge_syncing);
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);

        // Binding must follow setContentView so the bound ids resolve in the inflated layout.
        ButterKnife.bind(this);
        ViewThemeHelper.
                initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), this,
                        R.id.sync_badge_layout, R.id.badge_icon, R.id.place_badge_hint,
                        R.id.synced_badge_icon, R.id.sync_badge_hint, R.id.completed_icon, R.id.sync_complete_hint, R.id.cancel_btn);

        mContactExchangeManager = new ContactExchangeManager(getApplicationContext());
        mContactExchangeManager.setDetectingListener(this);
        // Calling finish() inside onCreate skips onResume, so no scan is attempted on a device
        // without Bluetooth.
        if (!mContactExchangeManager.hasBluetooth()) {
            toast(R.string.error_bluetooth_not_supported);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContactExchangeManager.isBluetoothEnabled()) {
            requestAccessFineLocationPermissionAndStartDetecting();
        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer comes back through onActivityResult with REQUEST_ENABLE_BT.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        // Logged on every resume, including the return from the Bluetooth dialog or the permission
        // prompt.
        FlurryAgent.logEvent("SyncBadgePage", new FlurryParamBuilder().create());
    }

    private void requestAccessFineLocationPermissionAndStartDetecting() {
        if (checkPermission("android.permission.ACCESS_FINE_LOCATION")) {
            startDetecting();
        } else {
            // The request code passed here is the one onRequestPermissionsResult switches on.
            showPermissionRequestDialog("android.permission.ACCESS_FINE_LOCATION", ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case ACCESS_FINE_LOCATION: {
                // An empty grantResults counts as denial and closes the screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDetecting();

                } else {
                    // permission denied, leave the screen
                    finish();
                }
                // Any other request code falls out of the switch unhandled.
                return;
            }
        }
    }

    private void startDetecting() {
        // Skipping the scan while a beacon is held keeps a return to the screen from rescanning
        // after a sync.
        if (mBeacon == null) {
            mContactExchangeManager.startDetecting(new ScanningConfigs(0, -50, null));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled Bluetooth request leaves the screen; any other result checks the
        // permission again.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            finish();
        } else {
            requestAccessFineLocationPermissionAndStartDetecting();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBeaconDetected(Beacon beacon) {
        Logger.d("onBeaconDetected: " + beacon.getAddress());
        // Stored before syncing so that later startDetecting calls are skipped.
        mBeacon = beacon;
        syncBadge(beacon);
    }

    private void syncBadge(Beacon beacon) {
        // Only the syncing panel stays visible until the server replies.
        mPlaceBadgeHintView.setVisibility(View.GONE);
        mSyncingBadgeHintView.setVisibility(View.VISIBLE);
        mSyncBadgeCompletedHintView.setVisibility(View.GONE);
        mUserService.syncBadge(beacon.getId() , new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleResultResponse, Response response) {
                Logger.d("syncBadge success");
                mPlaceBadgeHintView.setVisibility(View.GONE);
                mSyncingBadgeHintView.setVisibility(View.GONE);
                mSyncBadgeCompletedHintView.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(RestError error) {
                Logger.e("syncBadge failure: " + error);
                // Clearing the beacon lets the next startDetecting scan again; the panels keep
                // showing the syncing hint.
                mBeacon = null;
                Toast.makeText(TelratixApplication.getAppContext(),
                        ErrorCodeConverter.getInstance(TelratixApplication.getAppContext()).convertErrorCode(error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.cancel_btn)
    public void onCancelButtonClick() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning runs only while the screen is in front; onResume starts it again.
        mContactExchangeManager.stopDetecting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager created in onCreate once the activity is destroyed.
        mContactExchangeManager.release();
    }
}

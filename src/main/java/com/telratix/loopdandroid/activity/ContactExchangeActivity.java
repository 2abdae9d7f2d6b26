/*
 * Scans for a nearby badge beacon, checks it against the user's active badge on the server, then
 * listens for that badge's contact data and uploads it. onCreate builds the ContactExchangeManager
 * and closes the screen when Bluetooth or internet is missing. onResume asks for Bluetooth or
 * location as needed and then calls startDetecting. A detected beacon leads to onBeaconDetected,
 * then startLoadContactExchangeData, then uploadContactExchangeData. Each outcome ends in a dialog
 * whose OK button re-arms detection one second later through mHandler, and the three hint layouts
 * show the place, syncing and completed states.
 */
package com.telratix.loopdandroid.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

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
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.Badge;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.ErrorCodeConverter;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.sdk.beacon.ContactExchangeManager;
import com.telratix.sdk.beacon.ScanningConfigs;
import com.telratix.sdk.beacon.listener.ContactExchangeListener;
import com.telratix.sdk.beacon.listener.DetectListener;
import com.telratix.sdk.beacon.model.Beacon;
import com.orhanobut.logger.Logger;

import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

public class ContactExchangeActivity extends BaseActivity implements DetectListener {


  /**
   * Request code that onActivityResult checks to spot the user's answer to the enable-Bluetooth
   * prompt.
   */
  private static final int REQUEST_ENABLE_BT                = 1;
  /**
   * Request code handed to showPermissionRequestDialog; onRequestPermissionsResult only reacts to
   * this value.
   */
  private static final int ACCESS_FINE_LOCATION             = 3;

  private ContactExchangeManager mContactExchangeManager;
  /**
   * Holds the delayed detection restarts so that onPause can cancel every pending one at once.
   */
  private final Handler mHandler = new Handler();

  /**
   * Filled by ButterKnife.bind in onCreate, so these stay null until then.
   */
  @Bind(R.id.sync_badge_completed_hint_view) LinearLayout         mSyncBadgeCompletedHintView;
  @Bind(R.id.place_badge_hint_view)          LinearLayout         mPlaceBadgeHintView         ;
  @Bind(R.id.syncing_badge_hint_view)        LinearLayout        mSyncingBadgeHintView       ;

  @OnClick(R.id.cancel_btn)
  public void onCancelButtonClick(){
    finish();
  }

  @Inject UserService mUserService;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs first so that mUserService is set before any callback can use it.
    UserServiceComponent.Initializer.init().inject(this);
    setContentView(R.layout.activity_contact_exchange);
    setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
    ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
    // Binding must follow setContentView, otherwise the bound ids are not yet in the view tree.
    ButterKnife.bind(this);
    ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), this, R.id.sync_badge_layout, R.id.badge_icon, R.id.place_badge_hint, R.id.synced_badge_icon, R.id.sync_badge_hint, R.id.completed_icon, R.id.sync_complete_hint, R.id.cancel_btn);

    mContactExchangeManager = new ContactExchangeManager(getApplicationContext());
    // The listener is registered before any detection starts, so onBeaconDetected cannot miss an
    // early beacon.
    mContactExchangeManager.setDetectingListener(this);
    // Calling finish inside onCreate makes Android skip onResume, so detection is never started on
    // these paths.
    if (!mContactExchangeManager.hasBluetooth()) {
      toast(R.string.error_bluetooth_not_supported);
      finish();
    } else if (!GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
      toast(R.string.no_internet_please_retry);
      finish();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // onResume also runs when returning from the Bluetooth prompt and the permission dialog, so
    // this check is repeated on each return.
    if(mContactExchangeManager.isBluetoothEnabled()) {
      requestAccessFineLocationPermissionAndStartDetecting();
    } else {
      Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      // The user's answer comes back through onActivityResult with REQUEST_ENABLE_BT.
      startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }
    FlurryAgent.logEvent("ContactExchangePage", new FlurryParamBuilder().create());
  }

  private void requestAccessFineLocationPermissionAndStartDetecting(){
    // checkPermission comes from BaseActivity; when it reports the permission missing, detection
    // waits for onRequestPermissionsResult.
    if(checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
      startDetecting();
    } else {
      showPermissionRequestDialog(Manifest.permission.ACCESS_FINE_LOCATION, ACCESS_FINE_LOCATION);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode,
                                                   @NonNull String permissions[],
                                                   @NonNull int[] grantResults) {
    switch (requestCode) {
      case ACCESS_FINE_LOCATION:
        // An empty grantResults array, as when the request is interrupted, counts as a denial and
        // closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startDetecting();
        } else {
          finish();
        }
        break;
    }
  }

  private void startDetecting(){
    // The third argument is null here, while startLoadContactExchangeData passes the detected
    // beacon's id in that position.
    mContactExchangeManager.startDetecting(new ScanningConfigs(0, -50, null));
    // Resets the hints to the place-badge state, so a restart after a dialog clears the syncing
    // hint.
    mPlaceBadgeHintView.setVisibility(View.VISIBLE);
    mSyncingBadgeHintView.setVisibility(View.GONE);
    mSyncBadgeCompletedHintView.setVisibility(View.GONE);
  }

  /**
   * postDelayed takes milliseconds, so the callers' value of 1000 restarts detection after one
   * second.
   */
  private void startDetectingWithDelay(int delay){
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        startDetecting();
      }
    }, delay);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a cancelled Bluetooth prompt closes the screen; any other result, including an OK,
    // moves on to the location permission step.
    if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
      finish();
    } else {
      requestAccessFineLocationPermissionAndStartDetecting();
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Switches from the place hint to the syncing hint before the badge lookup.
   */
  @Override public void onBeaconDetected(final Beacon beacon) {
    Logger.d("onBeaconDetected: " + beacon.getAddress());
    mPlaceBadgeHintView.setVisibility(View.GONE);
    mSyncingBadgeHintView.setVisibility(View.VISIBLE);
    if (!GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
      toast(R.string.no_internet_please_retry);
      // Without internet the lookup is skipped, and detection is simply retried one second later.
      startDetectingWithDelay(1000);
    } else {
      mUserService.getBadges(new RestCallback<Badge>() {
        @Override public void success(Badge badge, Response response) {
          // badgeId stays null for an inactive or returned badge, so the equals check below fails
          // and the not-your-badge dialog appears.
          String badgeId = null;
          if (badge.isActive() && !badge.isReturned()) {
            badgeId =  badge.getIdentity();
          }
          // Any exception from the comparison or the listening setup is turned into a user-facing
          // message by ErrorCodeConverter, and detection restarts after it.
          try {
            if (beacon.getId().equals(badgeId)) {
              if (beacon.isWithData()) {
                startLoadContactExchangeData(beacon);
              } else {
                showMessageAndStartDetecting(getString(R.string.no_context_exchange_found));
              }
            } else {
              // A beacon that is not the user's own badge shows a dialog whose OK button resumes
              // detection after 1000 ms.
              new AlertDialog.Builder(ContactExchangeActivity.this).setTitle(getString(R.string.is_not_your_badge)).setPositiveButton(R.string.ok_button_2, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                  startDetectingWithDelay(1000);
                }
              }).show();
            }
          } catch (Exception e) {
            Logger.e(e, "update user badge failed: " + e.getMessage());
            showMessageAndStartDetecting(ErrorCodeConverter.getInstance(TelratixApplication.getAppContext()).convertErrorCode(e));
          }
        }

        @Override
        public void failure(RestError restError) {
          Logger.e("getBadges failure: " + restError);
          // The server message is compared as an exact string; any other message goes through
          // ErrorCodeConverter.
          if(restError.getError().getMessage().equals("Insctance not found")){
            showMessageAndStartDetecting("You haven't synced to any badges");
          } else {
            showMessageAndStartDetecting(ErrorCodeConverter.getInstance(TelratixApplication.getAppContext()).convertErrorCode(restError));
          }
        }
      });
    }
  }

  /**
   * Limits listening to the detected badge by passing its id, and forwards each batch of received
   * strings to the upload step.
   */
  private void startLoadContactExchangeData(Beacon beacon){
    mContactExchangeManager.startListenContactExchange(new ScanningConfigs(0, null, beacon.getId())
        , new ContactExchangeListener() {
          @Override public void onContactExchangeDataReceived(Beacon beacon, List<String> data) {
            Logger.d("onContactExchangeDataReceived, size: " + data.size());
            uploadContactExchangeData(beacon, data);
          }
        });
  }


  /**
   * Both parameters are final because the callback reads them later: beacon for its id and data
   * for the count in the success message.
   */
  private void uploadContactExchangeData(final Beacon beacon, final List<String> data){
    mUserService.uploadContactExchangeData(beacon.getId(), data
        , new RestCallback<SimpleStringResultResponse>() {
          @Override
          public void success(SimpleStringResultResponse simpleResultResponse,
                              Response response) {
            Logger.d("uploadContactExchangeData success");
            // The count is the size of the uploaded list, so three strings give "3 contacts
            // exchanged!".
            showMessageAndStartDetecting(data.size() + " contacts exchanged!");
          }

          @Override
          public void failure(RestError restError) {
            Logger.e("uploadContactExchangeData failure: " + restError);
            showMessageAndStartDetecting(ErrorCodeConverter.getInstance(TelratixApplication.getAppContext()).convertErrorCode(restError));
          }
        });
  }

  private void showMessageAndStartDetecting(String message){
    // Skipped while finishing, because a dialog cannot be shown on a closing window; in that case
    // no restart is scheduled.
    if(!isFinishing()) {
      new AlertDialog.Builder(this).setTitle(message).setPositiveButton(R.string.ok_button_2, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          startDetectingWithDelay(1000);
        }
      }).show();
    }
  }

  /**
   * Shows the syncing hint during the request and the completed hint on success; a failure is only
   * logged, so the syncing hint stays visible.
   */
  private void syncBadge(Beacon beacon){
    mPlaceBadgeHintView.setVisibility(View.GONE);
    mSyncingBadgeHintView.setVisibility(View.VISIBLE);
    mSyncBadgeCompletedHintView.setVisibility(View.GONE);
    mUserService.syncBadge(beacon.getId(), new RestCallback<SimpleStringResultResponse>() {
      @Override public void success(SimpleStringResultResponse simpleResultResponse, Response response) {
        Logger.d("syncBadge success");
        mPlaceBadgeHintView.setVisibility(View.GONE);
        mSyncingBadgeHintView.setVisibility(View.GONE);
        mSyncBadgeCompletedHintView.setVisibility(View.VISIBLE);
      }

      @Override public void failure(RestError restError) {
        Logger.d("syncBadge failure: " + restError);
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // A null token removes every pending runnable, so no delayed startDetecting fires after the
    // screen leaves the foreground.
    mHandler.removeCallbacksAndMessages(null);
    mContactExchangeManager.stopDetecting();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The manager is released only here, so it is still usable in onResume after a pause.
    mContactExchangeManager.release();
  }
}

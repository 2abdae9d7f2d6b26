/*
 * Hosts a ConversationFragment for one user relationship id taken from the launch intent, and
 * keeps a contacts Realm open for the activity's lifetime. Callers build the intent with
 * getCallingIntent. onCreate reads the id, opens the Realm, sets the layout and adds the fragment.
 * getUserRealm exposes the Realm to code holding the activity, and onDestroy closes it.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.fragment.ConversationFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.orhanobut.logger.Logger;

import io.realm.Realm;

public class ConversationActivity extends BaseActivity {
  private static final String INTENT_PARAM_USER_ID = "INTENT_PARAM_USER_ID";
  private long mUserRelationshipId;
  public static final  String TAG = "ConversationActivity";
  private Realm mUserRealm;

  /**
   * The userInfoId argument is stored under INTENT_PARAM_USER_ID and read back in onCreate as
   * mUserRelationshipId.
   */
  public static Intent getCallingIntent(Context context, long userInfoId) {
    Intent callingIntent = new Intent(context, ConversationActivity.class);
    Bundle bundle = new Bundle();
    bundle.putLong(INTENT_PARAM_USER_ID, userInfoId);
    callingIntent.putExtras(bundle);
    return callingIntent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getIntent().getExtras();
    // With no extras, the screen only logs: it gets no layout and no Realm, and getUserRealm
    // returns null.
    if (bundle == null) {
      Logger.e("get bundle null");
    } else {
      // getLong returns 0 when the key is absent from the bundle.
      mUserRelationshipId = bundle.getLong(INTENT_PARAM_USER_ID);
      initRealms();
      setContentView(R.layout.activity_conversation);
      setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
      ConversationFragment fragment = ConversationFragment.newInstance(mUserRelationshipId);
      // After a recreation, the fragment manager restores the earlier fragment, so adding another
      // would duplicate it; the new instance is then unused.
      if(savedInstanceState == null) {
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment)
            .commit();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    closeRealms();
  }

  private void initRealms() {
    // The null guard keeps the activity on one Realm instance even if this is called again.
    if (mUserRealm == null) {
      mUserRealm = DbHandler.getInstance().getContactsRealm();
    }
  }

  private void closeRealms() {
    // The Realm is null here when onCreate found no extras, so there is nothing to close.
    if (mUserRealm != null) {
      mUserRealm.close();
    }
  }

  public Realm getUserRealm() {
    return mUserRealm;
  }

  @Override protected void onResume() {
    super.onResume();
    FlurryAgent.logEvent("ConversationPage", new FlurryParamBuilder().put("userRelationshipId", mUserRelationshipId).create());
  }
}

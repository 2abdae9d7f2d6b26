/*
 * Gives key/value access to one private preferences file through a lazily created single instance.
 * The first getInstance call opens the file with the context it is given and stores it. Each
 * getter returns a fixed default when the key is absent, except the boolean getter, which takes
 * its default from the caller. Each write, remove and clear goes through its own editor and is
 * committed before the method returns.
 */
package com.telratix.loopdandroid.general.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private "TelratixSharePref" preferences file through a single shared instance.
 */
public class SharePreferenceHandler {
    static final String TAG = SharePreferenceHandler.class.getSimpleName();

    private static SharePreferenceHandler sSharePreferenceHandler;
    private static final String TELRATIX_SHARE_PREF_NAME = "TelratixSharePref";

    private SharedPreferences mTelratixSharePrefData;

    /**
     * Only the first call's context is used to open the file; contexts passed to later calls are
     * ignored once the instance exists.
     */
    public static SharePreferenceHandler getInstance(Context appContext) throws Exception {
        if (sSharePreferenceHandler == null) {
            try {
                sSharePreferenceHandler = new SharePreferenceHandler(appContext);
            } catch (Exception e) {
                throw e;
            }
        }
        return sSharePreferenceHandler;
    }

    private SharePreferenceHandler() {

    }

    /**
     * MODE_PRIVATE limits the file to this application.
     */
    private SharePreferenceHandler(Context context) throws Exception {
        try {
            mTelratixSharePrefData = context.getSharedPreferences(
                    TELRATIX_SHARE_PREF_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * An absent key yields an empty string, not null.
     */
    public String getStringValue(String key) throws Exception {
        return mTelratixSharePrefData.getString(key, "");
    }

    /**
     * An absent key yields 0, so a stored 0 cannot be told apart from a missing key.
     */
    public int getIntValue(String key) throws Exception {
        return mTelratixSharePrefData.getInt(key, 0);
    }

    /**
     * The primitive result is boxed into a Long, and an absent key yields 0.
     */
    public Long getLongValue(String key) throws Exception {
        return mTelratixSharePrefData.getLong(key, 0);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) throws Exception {
        return mTelratixSharePrefData.getBoolean(key, defaultValue);
    }

    public void removeData(String key) throws Exception {
        SharedPreferences.Editor e = mTelratixSharePrefData.edit();
        e.remove(key);
        // commit writes to disk synchronously, so the change is persisted when this method
        // returns.
        e.commit();
    }

    public void putStringData(String key, String str) throws Exception {
        SharedPreferences.Editor e = mTelratixSharePrefData.edit();
        e.putString(key, str);
        e.commit();
    }

    public void putIntData(String key, int value) throws Exception {
        SharedPreferences.Editor e = mTelratixSharePrefData.edit();
        e.putInt(key, value);
        e.commit();
    }

    public void putLongData(String key, long lon) throws Exception {
        SharedPreferences.Editor e = mTelratixSharePrefData.edit();
        e.putLong(key, lon);
        e.commit();
    }

    public void putBooleanData(String key, boolean value) throws Exception {
        SharedPreferences.Editor e = mTelratixSharePrefData.edit();
        e.putBoolean(key, value);
        e.commit();
    }

    /**
     * Removes every key in this preferences file, not only the ones this class writes.
     */
    public void clear() throws Exception {
        SharedPreferences.Editor e = mTelratixSharePrefData.edit();
        e.clear();
        e.commit();
    }

}

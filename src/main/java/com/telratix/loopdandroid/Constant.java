/*
 * Central compile-time settings for the app: logging switch, app config id, device type, backend
 * address and third-party keys. Several values are computed once, when this class is first
 * initialised, through XorKeyCipher's stored key.
 */
package com.telratix.loopdandroid;

import com.telratix.loopdandroid.util.XorKeyCipher;

public class Constant {

    public static final boolean ENABLE_FULL_LOG = false;

    public static final String TAG = Constant.class.getSimpleName();
    public static final Long APP_CONFIG_ID = 2L;
    /**
     * Uses the "backend.address" system property when it is set; otherwise it falls back to the
     * decrypted stored value.
     */
    public static final String SERVER_DOMAIN = System.getProperty("backend.address", XorKeyCipher.decryptWithStoredKey(""));
    public static final String SERVER_API_VERSION = "";
    /**
     * Built once at class initialisation, so a later change to SERVER_DOMAIN's source has no
     * effect.
     */
    public static final String SERVER_API_URL = "https://" + SERVER_DOMAIN + "/api/v1";
    public static final String GCM_SENDER_ID = "";
    public static final String DEVICE_TYPE = "ANDROID_E";
    public static final String PUBNUB_PUBLISH_KEY = XorKeyCipher.decryptWithStoredKey("");
    public static final String PUBNUB_SUBSCRIBE_KEY = XorKeyCipher.decryptWithStoredKey("");
    public static final String FLURRY_KEY = "";
    public static final String TWITTER_APP_KEY = XorKeyCipher.decryptWithStoredKey("");
    public static final String TWITTER_APP_SECRET = XorKeyCipher.decryptWithStoredKey("");
}

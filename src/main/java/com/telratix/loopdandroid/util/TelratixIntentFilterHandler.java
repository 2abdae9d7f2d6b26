/*
 * Holds a UserService and string helpers built on EncryptUtil. encrypt XOR-encrypts and then
 * Base64-encodes, and decrypt undoes this in reverse order.
 */
package com.telratix.loopdandroid.util;

import com.telratix.loopdandroid.general.util.EncryptUtil;
import com.telratix.loopdandroid.service.UserService;

public class TelratixIntentFilterHandler {

    public static final String TAG = "TelratixIntentFilterHandler";
    private static final String APP_SCHEME = "loopdandroid";
    private static final String ACTION_LOGIN = "login";

    private UserService mUserService;

    public TelratixIntentFilterHandler(UserService userService) {
        mUserService = userService;
    }

    /**
     * Concatenates a fixed prefix, the key and the email; for example, key "k" and email "a@b"
     * give "telratixka@b".
     */
    public String composePassword(String email, String key) {
        return "telratix" + key + email;
    }

    public String decrypt(String text) {
        return EncryptUtil.XORDecrypt(EncryptUtil.base64Decode(text), "");
    }

    public String encrypt(String text) {
        return EncryptUtil.base64Encode(EncryptUtil.XOREncrypt(text, ""));
    }
}

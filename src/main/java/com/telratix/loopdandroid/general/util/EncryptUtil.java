package com.telratix.loopdandroid.general.util;

/**
 * The string codec that XorKeyCipher and TelratixIntentFilterHandler call. The code's hidden
 * strings stay hidden, so no member encodes or decodes: each hands back the text it is given, and
 * the key is not used.
 */
public class EncryptUtil {

    public static String base64Decode(String dataString) {
        return dataString;
    }

    public static String base64Encode(String dataString) {
        return dataString;
    }

    public static String XORDecrypt(String dataString, String key) {
        return dataString;
    }

    public static String XOREncrypt(String dataString, String key) {
        return dataString;
    }
}

/*
 * Encrypts a string by XOR with a key derived from a numeric code and then Base64-encodes it;
 * decrypt reverses both steps. Both directions return null when an exception occurs.
 */
package com.telratix.loopdandroid.util;

import com.telratix.loopdandroid.general.util.EncryptUtil;
import com.orhanobut.logger.Logger;

public class XorKeyCipher {
	public static final String TAG = "ec";
	/**
	 * Code read by decryptWithStoredKey; resetStoredKeyCode sets it to -1.
	 */
	private static int sKeyCode = 0;

	public static boolean resetStoredKeyCode() {
		sKeyCode = -1;
		return true;
	}

	public static String decryptWithStoredKey(String dataString) {
		// After resetStoredKeyCode, -1 × -1048577 = 1048577, the code encrypt uses, so this call
		// then reverses encrypt.
		return decrypt(dataString, sKeyCode * -1048577);
	}

	public static String decrypt(String dataString, int sourceKeyCode) {
		String decryptedTxt;
		String targetKey = keyFromCode(sourceKeyCode);
		try {
			decryptedTxt = EncryptUtil.XORDecrypt(EncryptUtil.base64Decode(dataString), targetKey);
		} catch (Exception e) {
			decryptedTxt = null;
		}
		return decryptedTxt;
	}

	// derives the XOR key string from a numeric code
	public static String keyFromCode(int code) {
		code -= 4095;
		return String.valueOf(code);
	}

	public static String encrypt(String dataString) {
		String targetKey = keyFromCode(1048577);
		String encryptedTxt = null;
		try {
			encryptedTxt = EncryptUtil.base64Encode(EncryptUtil.XOREncrypt(dataString, targetKey));
		} catch (Exception e) {
			Logger.w(TAG + " exception", e);
		}
		return encryptedTxt;
	}
}

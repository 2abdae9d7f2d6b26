package com.telratix.loopdandroid.fragment;

import android.graphics.Bitmap;

/**
 * Implemented by fragments that receive the bitmap the user picked for an avatar.
 */
public interface PickImageFragment {

	/**
	 * Process after user pick an image.
	 * @param bitmap
	 */
	public void setAvatarBitmap(Bitmap bitmap);
}

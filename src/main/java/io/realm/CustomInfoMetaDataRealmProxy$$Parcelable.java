/*
 * Parcelable wrapper for a CustomInfoMetaDataRealmProxy; it passes the proxy straight to the
 * CustomInfoMetaData$$Parcelable constructor.
 */
package io.realm;

import com.telratix.loopdandroid.model.CustomInfoMetaData$$Parcelable;

public class CustomInfoMetaDataRealmProxy$$Parcelable extends CustomInfoMetaData$$Parcelable {

	public CustomInfoMetaDataRealmProxy$$Parcelable(CustomInfoMetaDataRealmProxy customInfoMetaData) {
		super(customInfoMetaData);
	}

}

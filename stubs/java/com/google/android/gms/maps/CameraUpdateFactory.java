// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory (the served Maps SDK is AndroidX-based and lacks getMap()).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Makes camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}

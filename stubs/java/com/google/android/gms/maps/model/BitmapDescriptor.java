// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (the served Maps SDK is AndroidX-based and lacks getMap()).
package com.google.android.gms.maps.model;

/**
 * The image of a marker, named by a drawable resource.
 */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

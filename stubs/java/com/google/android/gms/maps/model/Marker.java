// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (the served Maps SDK is AndroidX-based and lacks getMap()).
package com.google.android.gms.maps.model;

/**
 * A marker placed on a map.
 */
public final class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}

// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions (the served Maps SDK is AndroidX-based and lacks getMap()).
package com.google.android.gms.maps.model;

/**
 * Where a marker goes and how it looks. The anchor is the point of the image, as fractions of its
 * width and height, that sits on the position; by default the middle of its bottom edge.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}

// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (the served Maps SDK is AndroidX-based and lacks getMap()).
package com.google.android.gms.maps;

/**
 * The map's gesture settings. The stand-in's map has no pan or zoom gestures, only taps, so the
 * setting is only kept.
 */
public final class UiSettings {
    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        this.allGesturesEnabled = enabled;
    }
}

/*
 * Map fragment that passes its GoogleMap to a registered callback once the host activity is
 * created. The callback must be set before onActivityCreated runs; if it is set later, it is never
 * called. getMap() may return null when the map is unavailable, and that null is passed on as is.
 */
package com.telratix.loopdandroid.fragment;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

public class DynamicMapFragment extends SupportMapFragment {
    public static final String TAG = DynamicMapFragment.class.getSimpleName();

    public void setMapCallback(MapCallback callback) {
        this.callback = callback;
    }

    public interface MapCallback {
        void onMapReady(GoogleMap googleMap);
    }

    private MapCallback callback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (callback != null) {
            callback.onMapReady(getMap());
        }
    }

}

// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment on the support library with getMap() (the served Maps SDK is AndroidX-based and lacks getMap()).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that shows a map. Its view is the plain view of a GoogleMap stand-in.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.getView();
    }

    /**
     * The map of this fragment's view, or null while the view has not been created.
     */
    public final GoogleMap getMap() {
        return map;
    }
}

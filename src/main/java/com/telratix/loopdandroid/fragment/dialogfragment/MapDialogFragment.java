/*
 * Shows a map in a dialog, centered on one pin. newInstance stores the latitude and longitude in
 * arguments, onCreate reads them, and onCreateView adds a DynamicMapFragment as a child. When that
 * map reports ready, initMap moves the camera to the pin at zoom 13 and adds a marker there.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.fragment.DynamicMapFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;

public class MapDialogFragment extends BlurDialogFragment {
    public static final String TAG = "MapDialogFragment";

    private View mRootLayout;
    private GoogleMap mMap;

    private static final String ARG_PIN_LAT = "pinLat";
    private static final String ARG_PIN_LON = "pinLon";

    /**
     * Both stay 0 when no arguments were given.
     */
    private double mPinLat;
    private double mPinLon;

    public static MapDialogFragment newInstance(double aLatitude, double aLongitude) {
        MapDialogFragment mapDialogFragment = new MapDialogFragment();
        Bundle args = new Bundle();
        args.putDouble(ARG_PIN_LAT, aLatitude);
        args.putDouble(ARG_PIN_LON, aLongitude);
        mapDialogFragment.setArguments(args);
        return mapDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPinLat = getArguments().getDouble(ARG_PIN_LAT);
            mPinLon = getArguments().getDouble(ARG_PIN_LON);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(R.layout.dialog_fragment_map, container, false);

        // init close button click listener
        setCloseButtonClickListener(mRootLayout, TAG);

        createMap();

        return mRootLayout;
    }

    private void createMap() {
        final DynamicMapFragment mapFragment = new DynamicMapFragment();
        // The callback is registered before the child is added; mMap is null until it runs.
        mapFragment.setMapCallback(new DynamicMapFragment.MapCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = mapFragment.getMap();
                initMap();
            }
        });

        FragmentActivity fragmentActivity = getActivity();
        // With no activity, or one that is finishing, no child map is added.
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }

        // Replace keeps a single map in the container if the view is created again;
        // commitAllowingStateLoss goes ahead even after the activity's state is saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_container_dialog, mapFragment)
                .commitAllowingStateLoss();
    }

    private void initMap() {
        LatLng pinPosition = new LatLng(mPinLat, mPinLon);

        // The zoom is fixed at 13, and the camera jumps without animating.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                pinPosition, 13));

        // Anchoring at (0.5, 0.5) puts the icon's center, not its bottom edge, on the coordinate.
        mMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_pin))
                .anchor(0.5f, 0.5f)
                .position(pinPosition));
    }

    @Override
    public void onResume() {
        super.onResume();

        // track page event
        FlurryAgent.logEvent("EventMapPage", new FlurryParamBuilder().create());
    }
}

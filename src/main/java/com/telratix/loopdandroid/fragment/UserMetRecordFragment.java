/*
 * Shows a card with when and where a user was met: the meeting time as text and, when a location
 * exists, a map with a pin on which gestures are turned off. The relationship arrives through the
 * arguments, is unwrapped in onCreate and then read by initLayout, createMap and initMap. The map
 * comes from a child DynamicMapFragment whose ready callback fetches the GoogleMap and sets it up.
 * Tapping either the card or the map opens the same detail dialog.
 */
package com.telratix.loopdandroid.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.UserMetRecordDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import java.text.DateFormat;

import org.parceler.Parcels;

public class UserMetRecordFragment extends BaseFragment {

    private static final String ARG_USER_RELATIONSHIP = "userRelationship";

    public static final String TAG = "UserMetRecordFragment";
    private UserRelationship mUserRelationship;

    /**
     * Null until the child map fragment reports ready; initMap returns early while it is still
     * null.
     */
    private GoogleMap mMap;
    private TextView mMetTimeTextView;

    public static UserMetRecordFragment newInstance(UserRelationship userRelationship) {
        UserMetRecordFragment fragment = new UserMetRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_USER_RELATIONSHIP, Parcels.wrap(userRelationship));
        fragment.setArguments(bundle);
        return fragment;
    }

    public UserMetRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserRelationship = Parcels.unwrap(getArguments().getParcelable(ARG_USER_RELATIONSHIP));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_met_record, container, false);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainSecondaryTheme(), rootView,
                R.id.title, R.id.met_time_layout, R.id.timeIcon, R.id.locationIcon, R.id.met_time);
        ViewThemeHelper.changeViewBackgroundColor(rootView, (int) TelratixApplication.getAppConfigs().getTheme().getMainSecondaryColor(), R.id.card);

        mMetTimeTextView = (TextView) rootView.findViewById(R.id.met_time);
        // Debounced with a 1000 ms window before the detail dialog opens.
        rootView.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                showDialogFragment(UserMetRecordDialogFragment.newInstance(mUserRelationship), "UserMetRecordDialogFragment");
            }
        });

        initLayout();

        return rootView;
    }

    private void initLayout() {
        // Short date plus short time in the device locale; when the met time is null the text view
        // keeps its layout text.
        DateFormat shortFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

        if (mUserRelationship.getTimeMet() != null) {
            mMetTimeTextView.setText(shortFormat.format(mUserRelationship.getTimeMet()));
        }

        // Without a location no map fragment is added, so mMap stays null.
        if (mUserRelationship.getLocationMet() != null) {
            createMap();
        }
    }

    private void createMap() {
        // The callback is set before the transaction is committed, so it is in place when the
        // child fragment reports the map ready.
        final DynamicMapFragment mapFragment = new DynamicMapFragment();
        mapFragment.setMapCallback(new DynamicMapFragment.MapCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // The map is read back from the fragment; initMap leaves it unchanged if this
                // yields null.
                mMap = mapFragment.getMap();
                initMap();
            }
        });

        FragmentActivity activity = getActivity();
        // The map is placed through this fragment's child fragment manager. This is skipped while the
        // activity is finishing, and commitAllowingStateLoss avoids an exception if its state is
        // already saved.
        if (activity != null && !activity.isFinishing()) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.map, mapFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void initMap() {
        if (mMap == null) {
            return;
        }

        // Gestures are disabled so the map cannot be panned or zoomed, but taps still reach the
        // click listener below.
        mMap.getUiSettings().setAllGesturesEnabled(false);
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                showDialogFragment(UserMetRecordDialogFragment.newInstance(mUserRelationship), "UserMetRecordDialogFragment");
            }
        });

        LatLng location = new LatLng(mUserRelationship.getLocationMet().getLat(), mUserRelationship.getLocationMet().getLng());
        // Centres the camera on the meeting point at zoom level 15 before the pin is added.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
        // Anchor (0.5, 0.5) places the icon's centre, rather than its bottom edge, on the
        // coordinate.
        mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.location_pin))
                .anchor(0.5f, 0.5f)
                .position(location));
    }
}

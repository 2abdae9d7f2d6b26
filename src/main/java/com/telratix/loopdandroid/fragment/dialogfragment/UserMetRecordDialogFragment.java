/*
 * Shows when and where the user met a contact, as a short date-time line and, if a location was
 * recorded, a map centred on it with a pin. The UserRelationship travels in the arguments bundle
 * as a Parceler wrapper, is unwrapped in onCreate and is read by initLayout. The map comes from a
 * child DynamicMapFragment placed in the map container. Its callback stores the GoogleMap and only
 * then calls initMap, so the camera and marker wait for the map to become ready. onResume logs a
 * Flurry page event with the contact's id.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.fragment.DynamicMapFragment;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.util.FlurryParamBuilder;

import java.text.DateFormat;

import org.parceler.Parcels;

public class UserMetRecordDialogFragment extends BlurDialogFragment {
    public final static String TAG = "UserMetRecordDialogFragment";

    private static final String ARG_USER_RELATIONSHIP = "userRelationship";
    private UserRelationship mUserRelationship;
    private View mRootLayout;
    private GoogleMap mMap;
    private TextView mMetTimeTextView;

    public static UserMetRecordDialogFragment newInstance(UserRelationship userRelationship) {
        UserMetRecordDialogFragment dialogFragment = new UserMetRecordDialogFragment();

        final Bundle args = new Bundle();
        args.putParcelable(ARG_USER_RELATIONSHIP, Parcels.wrap(userRelationship));
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null)
            mUserRelationship = Parcels.unwrap(getArguments().getParcelable(ARG_USER_RELATIONSHIP));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootLayout = inflater.inflate(R.layout.dialog_fragment_user_met_record, container, false);
        setCloseButtonClickListener(mRootLayout, TAG);
        mMetTimeTextView = ((TextView) mRootLayout.findViewById(R.id.met_time));
        initLayout();

        return mRootLayout;
    }

    private void initLayout() {
        // SHORT date and SHORT time in the default locale, so the text's layout changes with the
        // device language.
        final DateFormat shortFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

        // With no meeting time the text view keeps whatever the layout gives it.
        if (mUserRelationship.getTimeMet() != null)
            mMetTimeTextView.setText(shortFormat.format(mUserRelationship.getTimeMet()));

        // With no location no map fragment is created, and the container stays as laid out.
        if (mUserRelationship.getLocationMet() != null) {
            createMap();
        }
    }

    private void createMap() {
        final DynamicMapFragment mapFragment = new DynamicMapFragment();
        // The callback is set before the transaction is committed, so it is in place whenever the
        // map reports ready.
        mapFragment.setMapCallback(new DynamicMapFragment.MapCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // The map is read back from the fragment instead of from the argument, and initMap
                // checks it for null.
                mMap = mapFragment.getMap();
                initMap();
            }
        });

        final FragmentActivity activity = getActivity();

        // A child transaction needs a live host, so when the activity is gone or finishing the map
        // is not shown.
        if (activity == null || activity.isFinishing())
            return;

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.map_container_dialog, mapFragment)
                .commitAllowingStateLoss();
    }

    private void initMap() {
        if (mMap != null) {
            final LatLng location = new LatLng(mUserRelationship.getLocationMet().getLat(), mUserRelationship.getLocationMet().getLng());

            // Centres the camera on the meeting point at zoom level 15 in one step, without
            // animation.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f));

            mMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_pin))
                    .anchor(0.5f, 0.5f)
                    .position(location));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final FlurryParamBuilder flurryParamBuilder = new FlurryParamBuilder();
        // The contact id comes from the UserInfo nested in the relationship, which must be
        // present.
        FlurryAgent.logEvent("MetRecordPage", flurryParamBuilder.put("contactId", mUserRelationship.getUserInfo().getId()).create());
    }
}

package host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's (Robolectric's) word that this device has Google Play services, as a phone with them would answer.
 * Named in robolectric.properties, so the start and every test run with it.
 */
@Implements(GooglePlayServicesUtil.class)
public class ShadowPlayServicesPresent {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}

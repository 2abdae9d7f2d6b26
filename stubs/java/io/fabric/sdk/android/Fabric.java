// Stand-in for Fabric's io.fabric.sdk.android.Fabric (the SDK isn't available): starts no service and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Entry point that starts the given kits. The stand-in kits need no start, so nothing happens.
 */
public class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        // nothing to start: the kits are plain stand-ins that send nothing anywhere
    }
}

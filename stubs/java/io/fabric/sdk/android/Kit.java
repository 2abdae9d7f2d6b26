// Stand-in for Fabric's io.fabric.sdk.android.Kit (the SDK isn't available): the type of the parts handed to Fabric.with.
package io.fabric.sdk.android;

/**
 * A part of the SDK that Fabric.with starts.
 */
public abstract class Kit {
}

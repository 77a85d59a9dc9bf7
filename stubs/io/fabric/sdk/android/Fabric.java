/*
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK), which no served artifact has. with()
 * records the kits it was started with; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static volatile Fabric sInstance;

    private final Kit[] mKits;

    private Fabric(Kit[] kits) {
        mKits = kits;
    }

    /** Starts Fabric once; later calls return the instance already started. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric(kits);
        }
        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    public static <T extends Kit> T getKit(Class<T> kitClass) {
        Fabric fabric = sInstance;
        if (fabric != null) {
            for (Kit kit : fabric.mKits) {
                if (kitClass.isInstance(kit)) {
                    return kitClass.cast(kit);
                }
            }
        }
        return null;
    }
}

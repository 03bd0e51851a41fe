// Stands in for Instabug's features manager (not served): no Instabug, so encryption stays off.
package com.instabug.library;

public class InstabugFeaturesManager {
    private static final InstabugFeaturesManager INSTANCE = new InstabugFeaturesManager();
    private final Feature.State encryptionState = Feature.State.DISABLED;

    public static InstabugFeaturesManager getInstance() {
        return INSTANCE;
    }

    /** The encryption feature's state. */
    public Feature.State b() {
        return encryptionState;
    }
}

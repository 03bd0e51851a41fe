// Stand-in for Firebase Crashlytics: reports go to the log, keys are kept in memory.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, Object> keys = new HashMap<>();
    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Timber.w(throwable, "crash report (keys %s)", keys);
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        keys.putAll(keysAndValues.keys);
    }

    /**
     * The flag is only stored, and recordException logs whatever its value. Crashlytics sends no
     * reports while collection is off.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}

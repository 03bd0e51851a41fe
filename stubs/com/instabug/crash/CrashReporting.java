// Stands in for Instabug's crash reporting (the SDK is not served): reports go to the Android log.
package com.instabug.crash;

import android.util.Log;

public class CrashReporting {
    public static void reportException(Throwable throwable) {
        Log.w("Instabug", "crash report", throwable);
    }
}

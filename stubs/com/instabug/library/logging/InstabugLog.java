// Stands in for Instabug's log (the SDK is not served): lines go to the Android log under the tag Instabug.
package com.instabug.library.logging;

import android.util.Log;

public class InstabugLog {
    private static final String TAG = "Instabug";

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void wtf(String message) {
        Log.wtf(TAG, message);
    }
}

// Stands in for Play Core's SplitInstallHelper (not on Maven Central): loads a native library of the app.
package com.google.android.play.core.splitinstall;

import android.content.Context;

public class SplitInstallHelper {
    public static void loadLibrary(Context context, String libName) {
        System.loadLibrary(libName);
    }
}

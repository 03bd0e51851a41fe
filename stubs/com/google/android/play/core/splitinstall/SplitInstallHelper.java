// Stands in for Play Core's SplitInstallHelper (not on Maven Central): loads a native library of the app. The speech
// engine's libraries stand in as Java (stubs/nuance/prompter/NativeSpeechEngine): there is nothing to load for them.
package com.google.android.play.core.splitinstall;

import android.content.Context;

import nuance.prompter.NativeSpeechEngine;

public class SplitInstallHelper {
    public static void loadLibrary(Context context, String libName) {
        if (!NativeSpeechEngine.LIBRARIES.contains(libName)) System.loadLibrary(libName);
    }
}

// Stands in for the loader of the native speech engine's dd_common_jni library, which cannot be had: nothing to load.
package com.ixnotec.generic;

public final class NativeLibrary_dd_common_jni {
    private NativeLibrary_dd_common_jni() {}

    public static void ensureLoaded() {
    }
}

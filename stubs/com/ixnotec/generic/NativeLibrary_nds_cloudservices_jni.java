// Stands in for the loader of the native speech engine's nds_cloudservices_jni library, which cannot be had: nothing to load.
package com.ixnotec.generic;

public final class NativeLibrary_nds_cloudservices_jni {
    private NativeLibrary_nds_cloudservices_jni() {}

    public static void ensureLoaded() {
    }
}

// Stands in for the loader of the native speech engine's nds_prompter_jni library, which cannot be had: nothing to load.
package com.ixnotec.generic;

public final class NativeLibrary_nds_prompter_jni {
    private NativeLibrary_nds_prompter_jni() {}

    public static void ensureLoaded() {
    }
}

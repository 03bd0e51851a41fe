// Stand-in for Play Core SplitCompat: every module is part of this build, nothing to load.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    public static boolean install(Context context) {
        return true;
    }
}

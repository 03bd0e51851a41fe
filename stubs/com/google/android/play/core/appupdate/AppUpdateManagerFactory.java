// Stand-in for Play Core AppUpdateManagerFactory.
package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Ignores the context, unlike Play Core, and returns a new manager.
 */
public final class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}

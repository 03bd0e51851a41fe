// Stands in for the Leanplum SDK's activity helper (not served): remembers the application.
package com.leanplum;

import android.app.Application;

public class LeanplumActivityHelper {
    private static Application application;

    public static void enableLifecycleCallbacks(Application app) {
        application = app;
    }
}

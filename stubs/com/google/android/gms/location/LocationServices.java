// Stand-in for Play services' LocationServices (play-services-location; the Play services app that serves its clients is
// not here): it hands out the fused location client and the settings client below, which work over the device's
// location manager. The served library's other classes (requests, results, callbacks, settings requests) stay in use.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}

/*
 * Receives location updates, and connection failures that carry a resolution the user can act on.
 */
package via.driver.location;

import android.location.Location;

import com.google.android.gms.common.api.ResolvableApiException;

public interface LocationCallbacks {
    void onLocationChanged(Location location);
    void onConnectionFailed(ResolvableApiException connectionResult);
}

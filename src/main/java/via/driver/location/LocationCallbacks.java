package via.driver.location;

import android.location.Location;

import com.google.android.gms.common.api.j_2;

public interface LocationCallbacks {
    void onLocationChanged(Location location);
    void onConnectionFailed(j_2 connectionResult);
}

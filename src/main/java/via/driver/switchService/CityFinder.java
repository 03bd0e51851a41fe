/*
 * Asks the city config service which cities match a device location and passes the response to the
 * caller's callback.
 */
package via.driver.switchService;

import android.location.Location;

import via.driver.model.location.Locality;
import via.driver.network.ViaCallback;
import via.driver.network.cityconfig.BaseCityConfigRequestBody;
import via.driver.network.cityconfig.CityConfigService;
import via.driver.network.response.FindCitiesResponse;

public final class CityFinder {
    private final CityConfigService cityConfigService;

    public CityFinder(CityConfigService cityConfigService) {
        this.cityConfigService = cityConfigService;
    }

    public final void findCities(Location location, ViaCallback<FindCitiesResponse> callback) {
        // A null location sends a request with no locality; the other two fields of the body are
        // always null here.
        this.cityConfigService.findCities(new BaseCityConfigRequestBody(null, location != null ? new Locality(location.getLatitude(), location.getLongitude()) : null, null), callback);
    }
}

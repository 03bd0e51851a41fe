/*
 * Carries the city's service polygons; the getter returns the list as held, or null if none was
 * set.
 */
package via.driver.network.response.auth;

import java.util.List;

import via.driver.model.location.ServicePolygon;
import via.driver.network.ViaBaseResponse;

/**
 * The service areas of the driver's city.
 */
public class GetCityPolygonResponse extends ViaBaseResponse {

    private List<ServicePolygon> servicePolygons;

    public List<ServicePolygon> getServicePolygons() {
        return servicePolygons;
    }
}

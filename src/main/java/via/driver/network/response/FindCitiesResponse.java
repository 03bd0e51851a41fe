package via.driver.network.response;

import java.util.List;
import via.driver.network.ViaBaseResponse;

/**
 * The cities found near the driver.
 */
public class FindCitiesResponse extends ViaBaseResponse {

    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}

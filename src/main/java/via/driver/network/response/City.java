package via.driver.network.response;

import via.driver.network.ViaBaseResponse;

/**
 * A city the driver can work in.
 */
public class City extends ViaBaseResponse {

    private String cityId;
    private String name;

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}

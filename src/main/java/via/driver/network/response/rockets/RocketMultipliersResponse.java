package via.driver.network.response.rockets;

import java.util.Map;
import via.driver.model.rockets.ZoneMultiplierRange;
import via.driver.network.ViaBaseResponse;

/**
 * Multiplier range of each rocket zone, by zone id.
 */
public class RocketMultipliersResponse extends ViaBaseResponse {

    private Map<Long, ZoneMultiplierRange> zoneMultipliersRange;

    public Map<Long, ZoneMultiplierRange> getZoneMultipliersRange() {
        return zoneMultipliersRange;
    }
}

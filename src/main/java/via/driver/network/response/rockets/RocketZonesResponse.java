/*
 * Response body of the rocket_zones endpoint; the zones' multiplier ranges come separately from
 * RocketsService.
 */
package via.driver.network.response.rockets;

import java.util.List;
import via.driver.model.rockets.Zone;
import via.driver.network.ViaBaseResponse;

/**
 * The rocket (surge) zones.
 */
public class RocketZonesResponse extends ViaBaseResponse {

    private List<Zone> zones;

    public List<Zone> getZones() {
        return zones;
    }
}

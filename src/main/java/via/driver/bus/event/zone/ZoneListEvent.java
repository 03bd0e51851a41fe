/*
 * Carries a list of zones, storing the caller's list reference as given.
 */
package via.driver.bus.event.zone;

import java.util.List;

import via.driver.model.rockets.Zone;

public class ZoneListEvent {
    private List<Zone> zones;

    public ZoneListEvent(List<Zone> zones) {
        this.zones = zones;
    }

    public List<Zone> getZones() {
        return this.zones;
    }
}

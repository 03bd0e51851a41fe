package via.driver.model.simulation;

import via.driver.model.BaseModel;
import via.driver.model.location.Locality;

/**
 * In heartbeat simulation, where and heading which way the van should report itself next.
 */
public class SimulationData extends BaseModel {

    private Locality nextHeartbeatExpectedLatLng;
    private double nextHeartbeatExpectedHeading;

    public Locality getNextHeartbeatExpectedLatLng() {
        return nextHeartbeatExpectedLatLng;
    }

    public double getNextHeartbeatExpectedHeading() {
        return nextHeartbeatExpectedHeading;
    }
}

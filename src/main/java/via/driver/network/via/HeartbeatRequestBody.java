/*
 * Heartbeat body built empty and filled through setters; the constructor requests the WHO_ASKING,
 * VAN_ID and CLIENT_STATE extra fields, and fields never set stay null or false.
 */
package via.driver.network.via;

import java.util.ArrayList;

import via.driver.model.location.LocationObservation;
import via.driver.network.BaseRequestBodyV1;

/**
 * The driver's latest locations (raw and projected on the route) and the route the app shows.
 */
public class HeartbeatRequestBody extends BaseRequestBodyV1 {
    /**
     * Stored as given, not copied, so changes to the list before the body is sent show in it.
     */
    private ArrayList<LocationObservation> locationData;
    private ArrayList<LocationObservation> locationProjectionData;
    private boolean mockLocation;
    /**
     * Null unless setRouteIdentifier is called.
     */
    private String routeIdentifier;

    public HeartbeatRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID, ExtraReqField.CLIENT_STATE);
    }

    public void setLocationData(ArrayList<LocationObservation> locationData) {
        this.locationData = locationData;
    }

    public void setLocationProjectionData(ArrayList<LocationObservation> locationProjectionData) {
        this.locationProjectionData = locationProjectionData;
    }

    public void setMockLocation(boolean mockLocation) {
        this.mockLocation = mockLocation;
    }

    public void setRouteIdentifier(String routeIdentifier) {
        this.routeIdentifier = routeIdentifier;
    }
}

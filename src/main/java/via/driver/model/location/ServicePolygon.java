/*
 * Service-area boundary given as an ordered list of Locality vertices, together with its ride
 * supplier.
 */
package via.driver.model.location;

import com.pelvevan.mapprovider.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import via.driver.model.BaseModel;
import via.driver.model.flex.RideSupplier;

public class ServicePolygon extends BaseModel {
    private List<Locality> boundingLatlngs;
    private RideSupplier rideSupplier;

    public List<Locality> getLatLngList() {
        return boundingLatlngs;
    }

    /**
     * Converts each vertex to a GeoPoint and keeps their order; a new list is built on every call.
     */
    public List<GeoPoint> getLatLngPolygon() {
        List<GeoPoint> polygon = new ArrayList<>();
        for (Locality boundingLatlng: boundingLatlngs) {
            polygon.add(boundingLatlng.getLatLng());
        }
        return polygon;
    }

    public RideSupplier getRideSupplier() {
        return rideSupplier;
    }
}

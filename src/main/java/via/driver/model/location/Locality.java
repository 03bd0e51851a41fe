/*
 * Immutable latitude/longitude pair with value equality, convertible to and from the map
 * provider's GeoPoint.
 */
package via.driver.model.location;

import com.pelvevan.mapprovider.data.GeoPoint;

import java.io.Serializable;

import via.driver.model.BaseModel;

public class Locality extends BaseModel implements Serializable {
    private final double lat;
    private final double lng;

    public Locality(GeoPoint latLng) {
        this.lat = latLng.getLatitude();
        this.lng = latLng.getLongitude();
    }

    public Locality(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    //copy constructor
    public Locality(Locality other){
        this.lat = other.lat;
        this.lng = other.lng;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if (!(obj instanceof Locality))
            return false;
        Locality locality = (Locality) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal objects hash alike.
        return (Double.compare(locality.getLat(), getLat()) == 0) && (Double.compare(locality.getLng(), getLng()) == 0);
    }

    @Override
    public int hashCode() {
        int result = Double.valueOf(getLat()).hashCode();
        // Combines the two coordinate hashes with the usual multiplier of 31.
        result = 31 * result + Double.valueOf(getLng()).hashCode();
        return result;
    }

    public double getLat() {
        return lat;
    }

    public GeoPoint getLatLng() {
        // Builds a new GeoPoint on every call rather than keeping one.
        return new GeoPoint(lat, lng);
    }

    public double getLng() {
        return lng;
    }
}

/*
 * Holds one position sample with optional accuracy, elevation, heading, compass and speed values.
 * It can be built from an Android Location, from a bare coordinate stamped with the current time,
 * or from every field directly. Optional values are boxed Doubles, so null marks a reading the
 * source did not provide.
 */
package via.driver.model.location;

import android.location.Location;

import java.math.BigDecimal;

import via.driver.model.BaseModel;
import via.driver.location.TimeUtils;

public class LocationObservation extends BaseModel {
    private BigDecimal timestamp; //time in [sec]
    private Locality latlng;
    private Double latlngAccuracy;
    private Double elevation;
    private Double elevationAccuracy;
    private Double headingAzimuth;
    private Double compassAzimuth;
    private Double speed;

    public Double getCompassAzimuth() {
        return compassAzimuth;
    }

    public Double getElevation() {
        return elevation;
    }

    public Double getElevationAccuracy() {
        return elevationAccuracy;
    }

    public Double getHeadingAzimuth() {
        return headingAzimuth;
    }

    public Locality getLatLng() {
        return latlng;
    }

    public Double getLatLngAccuracy() {
        return latlngAccuracy;
    }

    public Double getSpeed() {
        return speed;
    }

    public BigDecimal getTimestamp() {
        return timestamp;
    }


    /**
     * Only the timestamp and coordinate are set; all optional readings stay null.
     */
    public LocationObservation(Locality latlng) {
        this.timestamp = TimeUtils.getCurrentTime();
        this.latlng = latlng;
    }

    public LocationObservation(Location location) {
        // A null Location yields an observation whose fields are all null, including timestamp and
        // coordinate.
        if (location == null) {
            return;
        }
        // Location time is in epoch milliseconds, so 1500 ms becomes 1.5 seconds before it is
        // turned into a BigDecimal.
        this.timestamp = TimeUtils.toScaledDecimal(location.getTime()/1000.0);
        this.latlng = new Locality(location.getLatitude(), location.getLongitude());
        // Each optional reading is copied only when the Location reports having it; the float
        // values are widened to double.
        if (location.hasAccuracy()) {
            this.latlngAccuracy = (double) location.getAccuracy();  // horizontal accuracy
        }
        if (location.hasAltitude()) {
            this.elevation = location.getAltitude();  // altitude above WGS 84 ellipsoide
        }
        if (location.hasBearing()) {
            this.headingAzimuth = (double) location.getBearing();  // the direction of travel in degrees
        }
        if (location.hasSpeed()) {
            this.speed = (double) location.getSpeed();  //  current speed in meter/second
        }
        // vertical accuracy, compass azimuth and elevation accuracy are not handled here.
    }

    public LocationObservation(BigDecimal timestamp, Locality latlng, Double latlngAccuracy, Double elevation,
                               Double elevationAccuracy, Double headingAzimuth, Double compassAzimuth, Double speed)
    {
        this.timestamp = timestamp;
        this.latlng = latlng;
        this.latlngAccuracy = latlngAccuracy;
        this.elevation = elevation;
        this.elevationAccuracy = elevationAccuracy;
        this.headingAzimuth = headingAzimuth;
        this.compassAzimuth = compassAzimuth;
        this.speed = speed;
    }
}

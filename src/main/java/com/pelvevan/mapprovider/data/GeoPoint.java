/*
 * Holds a mutable latitude and longitude pair with value equality, usable wherever a Serializable
 * payload is needed. Since the setters change the very fields that equals and hashCode read, a
 * point altered while it is a HashMap key or HashSet member can no longer be found there.
 */
package com.pelvevan.mapprovider.data;

import android.location.Location;

import java.io.Serializable;
import java.util.Objects;

/**
 * Vendor-neutral latitude/longitude in degrees; serializable, as intents carry it (DriverAppService's EXTRA_WAZE_LOCATION).
 */
public class GeoPoint implements Serializable {

    private double latitude;
    private double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoPoint(Location location) {
        this(location.getLatitude(), location.getLongitude());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoPoint)) return false;
        GeoPoint that = (GeoPoint) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==, which
        // keeps equals consistent with the Objects.hash values below.
        return Double.compare(latitude, that.latitude) == 0 && Double.compare(longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "GeoPoint(" + latitude + ", " + longitude + ")";
    }
}

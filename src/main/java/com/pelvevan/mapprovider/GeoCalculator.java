package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;

import java.util.ArrayList;
import java.util.List;

/**
 * Spherical-earth geometry on GeoPoints, plus conversion to the vendor coordinate type T.
 */
public abstract class GeoCalculator<T> {

    /**
     * Mean Earth radius in meters; every distance scales with it.
     */
    private static double earthRadius = 6371009;

    /*
        returns converted vendor latlng
    */
    public abstract T convert(GeoPoint geoPoint);

    /*
        checks if vendor's LatLngBounds contains via LatLng
    */
    public abstract boolean contains2(LatLngBounds2 latLngBounds2, GeoPoint geoPoint);

    /**
     * Turns a haversine value into a central angle: 2 * asin(sqrt(a)) radians.
     */
    private double centralAngle(double a) {
        return Math.asin(Math.sqrt(a)) * 2d;
    }

    private double angularDistance(GeoPoint geoPoint1, GeoPoint geoPoint2) {
        return angleBetween(Math.toRadians(geoPoint1.getLatitude()),
                Math.toRadians(geoPoint1.getLongitude()),
                Math.toRadians(geoPoint2.getLatitude()),
                Math.toRadians(geoPoint2.getLongitude()));
    }

    /**
     * s1 and s2 are the first point's latitude and longitude, and t1 and t2 the second point's,
     * all in radians.
     */
    private double angleBetween(double s1, double s2, double t1, double t2) {
        double a = haversineFormula(s1, t1, s2 - t2);
        return centralAngle(a);
    }

    /**
     * hav(x) = sin^2(x / 2).
     */
    private double haversine(double x) {
        return Math.sin(x * 0.5d) * Math.sin(x * 0.5d);
    }

    private double haversineFormula(double s1, double t1, double a2) {
        return haversine(s1 - t1) + haversine(a2) * Math.cos(s1) * Math.cos(t1);
    }

    /**
     * Java's % keeps the dividend's sign, so adding limit puts the result in [0, limit). Example:
     * mod(-190, 360) gives 170.
     */
    private double mod(double value, double limit) {
        return ((value % limit) + limit) % limit;
    }

    /**
     * Values already in [min, max) pass through unchanged. Example: wrapInRange(190, -180, 180)
     * gives -170.
     */
    private double wrapInRange(double value, double min, double max) {
        return (value >= min && value < max) ? value : (mod(value - min, max - min) + min);
    }

    /*
        returns distance between 2 LatLng's in meters
    */
    public double distance(GeoPoint startGeoPoint, GeoPoint endGeoPoint) {
        // Example: one degree of latitude is about 0.017453 rad * 6371009, or about 111195 m.
        return angularDistance(startGeoPoint, endGeoPoint) * earthRadius;
    }

    /*
        returns azimuth between 2 LatLng's
    */
    public double bearing(GeoPoint startGeoPoint, GeoPoint endGeoPoint) {
        // The result is in degrees within [-180, 180), with 0 as north and 90 as east.
        double lat1 = Math.toRadians(startGeoPoint.getLatitude());
        double lon1 = Math.toRadians(startGeoPoint.getLongitude());
        double lat2 = Math.toRadians(endGeoPoint.getLatitude());
        double lon2 = Math.toRadians(endGeoPoint.getLongitude());

        double y = Math.sin(lon2 - lon1) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - (Math.sin(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1));
        double bearing = Math.atan2(y, x);

        // Due south gives -180, not 180, because 180 wraps to the lower end. Identical points give
        // 0.
        return wrapInRange(Math.toDegrees(bearing), -180, 180);
    }

    /**
     * @param startGeoPoint  start location
     * @param inMeters dist from start
     * @param azimuth  angle relative to north (in degrees)
     * @return the point reached from the start location
     */
    public GeoPoint destination(GeoPoint startGeoPoint, double inMeters, double azimuth) {
        // Angular distance in radians.
        double delta = inMeters / (earthRadius);
        double theta = Math.toRadians(azimuth);

        double pLat = Math.toRadians(startGeoPoint.getLatitude());
        double pLng = Math.toRadians(startGeoPoint.getLongitude());

        double deltaCos = Math.cos(delta);
        double deltaSin = Math.sin(delta);
        double pLatSin = Math.sin(pLat);

        double deltaSinMulpLatCos = deltaSin * Math.cos(pLat);

        double thetaCos = Math.cos(theta);
        double thetaSin = Math.sin(theta);

        double pointLatSin = deltaCos * pLatSin + thetaCos * deltaSinMulpLatCos;
        double pointLatRadians = Math.asin(pointLatSin);
        // The longitude is not normalised and can leave [-180, 180] after crossing the
        // antimeridian.
        double pointLngRadians = pLng + Math.atan2(deltaSinMulpLatCos * thetaSin, deltaCos - pLatSin * pointLatSin);

        return new GeoPoint(Math.toDegrees(pointLatRadians), Math.toDegrees(pointLngRadians));
    }

    /**
     * @param startGeoPoint start location
     * @param inMeters dist from start
     * @param endGeoPoint end locations
     * @return the point reached from the start location towards the end location
     */
    public GeoPoint pointTowards(GeoPoint startGeoPoint, GeoPoint endGeoPoint, double inMeters) {
        // When the two points coincide, the bearing is 0, so the result moves north.
        return destination(startGeoPoint, inMeters, bearing(startGeoPoint, endGeoPoint));
    }

    /*
        quick way to convert lists of via LatLng to vendor LatLng
    */
    public List<T> convertAll(List<GeoPoint> coordList) {
        // Builds a new list each call in input order; a null list throws NullPointerException.
        List<T> convertedList = new ArrayList<>();

        for(GeoPoint cor: coordList) {
            convertedList.add(convert(cor));
        }

        return convertedList;
    }
}

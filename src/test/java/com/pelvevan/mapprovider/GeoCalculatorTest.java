/*
 * Checks that both GeoCalculator implementations agree on distance in metres, bearing in degrees,
 * destination from a start point, and a point a given distance toward a target. It also checks
 * that a due-south bearing wraps to -180, and tests the bounds test of GoogleMapUtils.
 */
package com.pelvevan.mapprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvevan.googlemapprovider.GoogleMapUtils;
import com.pelvevan.mapboxmapprovider.CoordinateConverter;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;

import org.junit.Test;

public class GeoCalculatorTest {

    /**
     * Inside the test bounds of latitude 31 to 33 and longitude 34 to 35.
     */
    private final GeoPoint origin = new GeoPoint(32.0, 34.8);

    /** The spherical maths of the base class (Mapbox) and of SphericalUtil (Google) agree. */
    @Test
    public void distanceBearingAndDestination() {
        for (GeoCalculator<?> calc : new GeoCalculator<?>[]{new CoordinateConverter(), new GoogleMapUtils()}) {
            // One degree along the equator, about 111,195 m on a sphere of about 6,371 km radius,
            // to within 1 m.
            assertEquals(111195, calc.distance(new GeoPoint(0, 0), new GeoPoint(1, 0)), 1);
            assertEquals(90, calc.bearing(new GeoPoint(0, 0), new GeoPoint(0, 1)), 1e-6);
            // The reverse path gives -90, not 270: bearings lie in [-180, 180).
            assertEquals(-90, calc.bearing(new GeoPoint(0, 1), new GeoPoint(0, 0)), 1e-6);
            GeoPoint east = calc.destination(origin, 1000, 45);
            // Round trip: measuring back to the computed destination recovers 1000 m and 45
            // degrees within 0.01.
            assertEquals(1000, calc.distance(origin, east), 0.01);
            assertEquals(45, calc.bearing(origin, east), 0.01);
            // The target is due north on the same meridian, so the result keeps the origin's
            // longitude.
            GeoPoint towards = calc.pointTowards(origin, new GeoPoint(33.0, 34.8), 500);
            assertEquals(500, calc.distance(origin, towards), 0.01);
            assertEquals(origin.getLongitude(), towards.getLongitude(), 1e-9);
        }
    }

    /** Due south wraps to the lower end of [-180, 180). */
    @Test
    public void bearingSouthIsMinus180() {
        assertEquals(-180, new CoordinateConverter().bearing(new GeoPoint(1, 0), new GeoPoint(0, 0)), 1e-9);
    }

    @Test
    public void boundsContainPoint() {
        LatLngBounds2 bounds = new LatLngBounds2(new GeoPoint(31, 34), new GeoPoint(33, 35));
        GoogleMapUtils google = new GoogleMapUtils();
        assertTrue(google.contains2(bounds, origin));
        // Latitude 30 lies south of the southern edge at 31, even though longitude 34.5 is inside.
        assertFalse(google.contains2(bounds, new GeoPoint(30, 34.5)));
    }
}

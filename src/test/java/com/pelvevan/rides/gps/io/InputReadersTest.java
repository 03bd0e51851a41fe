/*
 * Feeds text through in-memory UTF-8 streams to HeartbeatReader and RouteReader and checks the
 * tuple each returns. The tuple holds a time base and a matrix whose rows always start with
 * latitude and then longitude.
 */
package com.pelvevan.rides.gps.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.pelvevan.rides.gps.filter.ParticleFilterParameters;
import com.pelvevan.rides.gps.utils.Tuple;
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class InputReadersTest {
    private static ByteArrayInputStream text(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void heartbeatsAreReadLngFirstIntoLatLngRowsWithRelativeTimes() throws Exception {
        // Three input lines: a full six-column row (lng, lat, time, accuracy, speed, error), a
        // malformed row, and a row with only lng and lat.
        Tuple<Double, ILocatorNDArray> read = new HeartbeatReader().read(text(
                "34.78,32.08,1000,5,11,90\nbad,row\n34.781,32.081\n"));

        // The time base is the first accepted row's time, and row times are relative to it, so the
        // first row's 1000 becomes 0.
        assertEquals(1000.0, read.getFirst(), 0);
        double[][] rows = read.getSecond().toDoubleMatrix();
        // The malformed row is dropped, leaving two rows.
        assertEquals(2, rows.length);
        assertArrayEquals(new double[] {32.08, 34.78, 0, 5, 11, 90}, rows[0], 0);
        // missing columns: time 5 s per accepted row, default accuracy and speed, error -1
        ParticleFilterParameters defaults = new ParticleFilterParameters();
        // The short row's time is 5 minus the base 1000, giving -995, while its accuracy and speed
        // come from a fresh ParticleFilterParameters.
        assertArrayEquals(new double[] {32.081, 34.781, 5 - 1000, defaults.getDefaultLocationAccuracy(),
                defaults.getDefaultSpeed(), -1}, rows[1], 0);
    }

    @Test
    public void routeIsReadAsLatLngRows() throws Exception {
        // The JSON keys appear in either order, and each object still maps to a lat, lng row.
        Tuple<Double, ILocatorNDArray> read = new RouteReader().read(text(
                "[{\"lng\": 34.78, \"lat\": 32.08},\n {\"lat\": 32.081, \"lng\": 34.781}]"));

        // A route has no times, so its base is 0.
        assertEquals(0.0, read.getFirst(), 0);
        assertArrayEquals(new double[][] {{32.08, 34.78}, {32.081, 34.781}}, read.getSecond().toDoubleMatrix());
    }
}

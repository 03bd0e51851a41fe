/*
 * Exercises ParticleFilter and its helpers on a straight 11-point route heading north. It covers
 * the synchronous initParticleFilter, updateState and getOutput sequence, and the async variants
 * that report through callbacks. It also checks the densified route built by RouteEnhancer and one
 * KalmanFilter predict-and-update cycle. getOutput returns null before init and after dispose().
 * Output rows are read by index: 0 is the snapping state ordinal, 2 is longitude, 8 is the heading
 * passed in, and 9 and 10 are time values passed to updateState.
 */
package com.pelvevan.rides.gps.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvevan.rides.gps.filter.executor.JvmParticleFilterExecutor;
import com.pelvevan.rides.gps.interpolation.LinearInterpolation;
import com.pelvevan.rides.gps.noise.RandomParticleNoiseGenerator;
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray;
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;

public class ParticleFilterTest {
    /**
     * Rows of latitude and longitude; each step of 0.001 degrees of latitude is roughly 111 m.
     */
    private static final double[][] ROUTE = new double[11][];

    static {
        // 1.1 km north along one street
        for (int i = 0; i <= 10; i++) ROUTE[i] = new double[] {32.08 + i * 0.001, 34.78};
    }

    private static ParticleFilter newFilter() {
        return new ParticleFilter(new ParticleFilterParameters(), new LinearInterpolation(),
                new RandomParticleNoiseGenerator(), new RouteEnhancer(), new KalmanFilter(), new JvmParticleFilterExecutor());
    }

    @Test
    public void leavesTheSnappedStateOffTheRouteAndSnapsBackOnIt() {
        ParticleFilter filter = newFilter();
        assertNull(filter.getOutput());
        // Starts at the first route point with heading 0 at time 0.
        assertTrue(filter.initParticleFilter(ROUTE, new double[] {32.08, 34.78}, 0, 0));
        double[] output = null;
        // Twenty fixes, each 1e-4 degrees (about 11 m) further north, one time unit apart.
        for (int t = 1; t <= 20; t++) {
            filter.updateState(new double[] {32.08 + t * 1e-4, 34.78}, 5, 11, 0, t, t);
            output = filter.getOutput();
        }
        assertEquals(SnappingState.Snapped.ordinal(), output[0], 0);
        assertEquals(34.78, output[2], 1e-9);
        assertEquals(20, output[10], 0);
        // turns west off the street: the raw fix is reported, no longer the route point
        for (int t = 21; t <= 32; t++) {
            // Heading 270 and stepping west by 1e-4; at t = 32 the longitude is 34.78 - 12e-4 =
            // 34.7788.
            filter.updateState(new double[] {32.082, 34.78 - (t - 20) * 1e-4}, 5, 11, 270, t, t);
            output = filter.getOutput();
        }
        assertNotEquals(SnappingState.Snapped.ordinal(), output[0], 0);
        assertEquals(34.7788, output[2], 1e-9);
        assertEquals(270, output[8], 0);
        // back on the street heading north
        filter.updateState(new double[] {32.082, 34.78}, 5, 11, 0, 33, 33);
        assertEquals(SnappingState.Snapped.ordinal(), filter.getOutput()[0], 0);
        filter.dispose();
        assertNull(filter.getOutput());
    }

    @Test
    public void asyncInitAndUpdateReportThroughTheExecutor() throws Exception {
        ParticleFilter filter = newFilter();
        // Counts down once in each of the two callbacks.
        CountDownLatch done = new CountDownLatch(2);
        AtomicBoolean initialized = new AtomicBoolean();
        // An array lets the lambda store the value it receives.
        long[] updatedAt = {0};
        filter.initParticleFilterAsync(ROUTE, new double[] {32.08, 34.78}, 0, 0, success -> {
            initialized.set(success);
            done.countDown();
        });
        filter.updateStateAsync(new double[] {32.0801, 34.78}, 5, 11, 0, 1.6, timestamp -> {
            updatedAt[0] = timestamp;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(initialized.get());
        // The callback gets 1 for the time 1.6, while the output row keeps the exact 1.6.
        assertEquals(1, updatedAt[0]);
        assertEquals(1.6, filter.getOutput()[9], 0);
        filter.dispose();
    }

    @Test
    public void enhancedRouteHasAPointEveryForcedStepWithVelocities() {
        ILocatorNDArray route = LocatorNDArrayUtilsProvider.INSTANCE.getNdArrayUtils()
                .create(new double[][] {{32.08, 34.78}, {32.08095, 34.78}});

        // Step of 1e-4 degrees between inserted points.
        ILocatorNDArray enhanced = new RouteEnhancer().enhanceRoute(route, 1e-4);

        // 0.00095 deg at 1e-4 per step: the start and 9 points inside (the fourth is 3/9.5 of the way);
        // the last point is dropped with the row-to-row velocities
        assertEquals(10, enhanced.rows());
        assertEquals(7, enhanced.columns());
        // The row at index 3 lies 3e-4 degrees north of the start, with unchanged longitude and a
        // zero longitude velocity term.
        assertArrayEquals(new double[] {32.0803, 34.78, 3, 3 / 9.5, 1e-4 / 1.0001, 0, 1 / 1.0001},
                enhanced.toDoubleMatrix()[3], 1e-9);
    }

    @Test
    public void kalmanUpdatePullsThePredictionTowardTheFix() {
        KalmanFilter kalman = new KalmanFilter();
        kalman.init(new double[] {32.0, 34.0}, new ParticleFilterParameters());
        kalman.predict(1);

        // The fix lies 1e-4 degrees north of the initial position.
        kalman.update(new double[] {32.0001, 34.0});

        assertEquals(1e-4, kalman.getPredictionDistance(), 1e-12);
        double lat = kalman.getLatLng()[0];
        // The update lands strictly between the prediction and the fix.
        assertTrue(lat > 32.0 && lat < 32.0001);
        double[] velocity = kalman.getVLatLng();
        assertTrue(velocity[0] > 0);
        kalman.predict(2);
        // Predicting to time 2 moves latitude by twice the latitude velocity.
        assertEquals(lat + 2 * velocity[0], kalman.getLatLng()[0], 1e-12);
    }
}

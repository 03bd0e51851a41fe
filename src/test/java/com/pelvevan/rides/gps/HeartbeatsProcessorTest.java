package com.pelvevan.rides.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvevan.rides.gps.filter.KalmanFilter;
import com.pelvevan.rides.gps.filter.ParticleFilter;
import com.pelvevan.rides.gps.filter.ParticleFilterParameters;
import com.pelvevan.rides.gps.filter.RouteEnhancer;
import com.pelvevan.rides.gps.filter.SnappingState;
import com.pelvevan.rides.gps.filter.executor.JvmParticleFilterExecutor;
import com.pelvevan.rides.gps.interpolation.LinearInterpolation;
import com.pelvevan.rides.gps.io.EstimationReader;
import com.pelvevan.rides.gps.io.EstimationWriter;
import com.pelvevan.rides.gps.io.InputDataReader;
import com.pelvevan.rides.gps.noise.RandomParticleNoiseGenerator;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HeartbeatsProcessorTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** The README example: a drive north then east along an L-shaped route. */
    @Test
    public void replayOfTheExampleDriveFollowsTheRoute() throws Exception {
        ParticleFilter filter = new ParticleFilter(new ParticleFilterParameters(), new LinearInterpolation(),
                new RandomParticleNoiseGenerator(), new RouteEnhancer(), new KalmanFilter(), new JvmParticleFilterExecutor());
        File out = new File(folder.getRoot(), "estimations.csv");

        new HeartbeatsProcessor(new InputDataReader(), filter, new EstimationWriter())
                .process(new File("examples/gps/heartbeats.csv"), new File("examples/gps/route.json"), out);

        double[][] rows = new EstimationReader().read(out);
        // heartbeats span 0..99 s: steps of 0.2 from 1 to 100
        assertEquals(495, rows.length);
        int snapped = 0;
        for (double[] row : rows) {
            assertEquals(11, row.length);
            if (row[0] != SnappingState.Snapped.ordinal()) continue;
            snapped++;
            // a snapped estimate lies on one of the two legs (lng 34.78 going north, lat 32.087 going east)
            assertTrue(Math.abs(row[2] - 34.78) < 1e-6 || Math.abs(row[1] - 32.087) < 1e-6);
        }
        // only around the corner may the filter briefly doubt the route
        assertTrue("snapped " + snapped, snapped >= 470);
        double[] last = rows[rows.length - 1];
        assertTrue("ends on the east leg: " + last[2], last[2] > 34.782 && last[2] <= 34.785);
        assertEquals(90, last[8], 0.01);
        // the last heartbeat (at 99 s) is fed to the filter too
        assertEquals(99, last[9], 1e-6);
    }
}

/*
 * Writes a two-row matrix of doubles with a comma-separated EstimationWriter into a subfolder of a
 * JUnit temporary folder that the test never creates, checks the text of the first line, then
 * reads the file back with an EstimationReader using the same separator and compares the rows.
 */
package com.pelvevan.rides.gps.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EstimationFilesTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writtenEstimationsReadBackRowByRow() throws Exception {
        File out = new File(folder.getRoot(), "out/estimations.csv");
        double[][] rows = {{1, 32.0853, 34.7818, 5}, {2, 32.0861, 34.7825, 6.5}};

        new EstimationWriter(',').write(out, rows);

        // Each value is written in scientific notation with nine fraction digits, for example
        // 32.0853 as 3.208530000e+01, joined by the separator with no spaces.
        assertEquals("1.000000000e+00,3.208530000e+01,3.478180000e+01,5.000000000e+00",
                Files.readAllLines(out.toPath()).get(0));
        double[][] back = new EstimationReader(',').read(out);
        assertEquals(2, back.length);
        assertArrayEquals(rows[1], back[1], 1e-9);
    }
}

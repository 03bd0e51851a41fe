/*
 * Feeds ItxptLocationParser.parse GNSSLocationDelivery XML and checks the Location it returns.
 * delivery() fixes the GNSS type and position, so each test only varies the remaining fields: one
 * gives speed and course as elements, the other only an RMC sentence in Data.
 */
package via.driver.v2.location.itxpt;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItxptLocationParserTest {

    private static String delivery(String fields) {
        return "<GNSSLocationDelivery><GNSSLocation><GNSSType>GPS</GNSSType>"
                + "<Latitude><Degree>59.3293</Degree></Latitude><Longitude><Degree>18.0686</Degree></Longitude>"
                + fields + "</GNSSLocation></GNSSLocationDelivery>";
    }

    @Test
    public void readsPositionSpeedAndCourseOfAGnssDelivery() throws Exception {
        // The Unknown element, with a nested child, must be skipped without failing the parse.
        Location location = ItxptLocationParser.parse(delivery(
                "<SpeedOverGround>12.5</SpeedOverGround><TrackDegreeTrue>270.0</TrackDegreeTrue><Unknown><X>1</X></Unknown>"));
        assertEquals("GPS", location.getProvider());
        assertEquals(59.3293, location.getLatitude(), 1e-9);
        assertEquals(18.0686, location.getLongitude(), 1e-9);
        assertEquals(12.5f, location.getSpeed(), 1e-6);
        assertEquals(270f, location.getBearing(), 1e-6);
    }

    @Test
    public void takesSpeedInKnotsAndCourseFromTheRmcSentenceWhenTheyAreMissing() throws Exception {
        Location location = ItxptLocationParser.parse(delivery(
                "<Data>$GPRMC,123519,A,5919.758,N,01804.116,E,019.4,084.4,230394,003.1,W*6A</Data>"));
        // The RMC speed, 019.4 knots, is divided by 1.9438444 knots per metre per second: 19.4 /
        // 1.9438444 ≈ 9.98 m/s.
        assertEquals(19.4f / 1.9438444f, location.getSpeed(), 1e-4);
        // The RMC course, 084.4, is read as 84.4 degrees.
        assertEquals(84.4f, location.getBearing(), 1e-4);
    }
}

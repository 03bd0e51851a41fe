/*
 * Decodes speed from the third field of a split "41 0D" response, read as one hex number.
 */
package via.driver.obd.parser;

import via.driver.location.TimeUtils;
import via.driver.obd.reading.SpeedReading;
import timber.log.Timber;

import java.util.Arrays;

public class SpeedParser extends ObdParser<SpeedReading> {

    @Override
    public SpeedReading decode(String[] data) {
        // On null, short or non-hex data the reading keeps "0" and the current time.
        value = new SpeedReading("0", TimeUtils.getCurrentTime().longValue());

        if (data != null) {
            try {
                String byte1 = data[2];
                // A field of "3C" gives 60.
                int speed = Integer.parseInt(byte1, 16);
                value.setSpeed(String.valueOf(speed));

            } catch (Exception e) {
                Timber.w("failed not parse remaining km from %s", Arrays.toString(data));
            }
        }

        return value;
    }

    public String getCommand() {
        return "41 0D";
    }

    public int getResponseLength() {
        return 2;
    }

}

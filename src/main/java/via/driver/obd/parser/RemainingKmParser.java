/*
 * Reads a remaining-distance value for the command "34F" from the ninth field of a split response,
 * as one hex number.
 */
package via.driver.obd.parser;

import via.driver.location.TimeUtils;
import via.driver.obd.reading.RemainingKmReading;
import timber.log.Timber;

import java.util.Arrays;

public class RemainingKmParser extends ObdParser<RemainingKmReading> {

    @Override
    public RemainingKmReading decode(String[] data) {
        // Unlike the other parsers, a missing or unparsable field yields null here, not a zero
        // reading.
        value = null;

        if (data != null) {
            try {
                String byte1 = data[8];
                // A field of "2A" gives 42.
                int km = Integer.parseInt(byte1, 16);
                value = new RemainingKmReading(km, TimeUtils.getCurrentTime().longValue());

            } catch (Exception e) {
                Timber.w("failed not parse remaining km from %s", Arrays.toString(data));
            }
        }

        return value;
    }

    public String getCommand() {
        return "34F";
    }

    public int getResponseLength() {
        return 9;
    }

}

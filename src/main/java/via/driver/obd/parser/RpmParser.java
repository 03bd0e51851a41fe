/*
 * Decodes engine RPM from the third and fourth fields of a split "41 0C" response.
 */
package via.driver.obd.parser;

import via.driver.location.TimeUtils;
import via.driver.obd.reading.RpmReading;
import timber.log.Timber;

import java.util.Arrays;

public class RpmParser extends ObdParser<RpmReading> {

    @Override
    public RpmReading decode(String[] data) {
        // Missing or non-hex fields leave the reading at "0" with the current time.
        value = new RpmReading("0", TimeUtils.getCurrentTime().longValue());

        if (data != null) {
            try {
                String byte1 = data[2];
                String byte2 = data[3];
                // The two bytes form one 16-bit hex value that is divided by four: "1A" and "F8"
                // give 0x1AF8 = 6904, then 1726.
                int rpm = Integer.parseInt(byte1 + byte2, 16) / 4;
                value.setRpm(String.valueOf(rpm));

            } catch (Exception e) {
                Timber.w("failed not parse remaining km from %s", Arrays.toString(data));
            }
        }

        return value;
    }

    public String getCommand() {
        return "41 0C";
    }

    public int getResponseLength() {
        return 3;
    }

}

/*
 * Number and clock helpers that format a double to a set number of decimals, convert seconds to
 * milliseconds, and read the current time in whole seconds plus an optional offset.
 */
package via.driver.v2.analytics;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class TimeUtilsKt {

    public static final String formatDecimal(double value, int decimals) {
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%." + decimals + 'f', Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }

    public static final long doubleSecondsToMillis(double seconds) {
        // The cast truncates first, so 1.9 s becomes 1000 ms, not 1900.
        return TimeUnit.SECONDS.toMillis((long) seconds);
    }

    public static final double currentTimeSeconds(Double timeModificationInSeconds) {
        // Whole seconds since the epoch, and a null offset leaves this value unchanged.
        double currenTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        if (timeModificationInSeconds != null) {
            currenTimeSeconds += timeModificationInSeconds.doubleValue();
        }
        return currenTimeSeconds;
    }
}

/*
 * Converts milliseconds to whole seconds, truncating before widening to double, so 1999 ms gives
 * 1.0.
 */
package via.driver.v2.analytics;

import java.util.concurrent.TimeUnit;

public final class MillisToSecondsKt {

    public static final double millisToSeconds(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }
}

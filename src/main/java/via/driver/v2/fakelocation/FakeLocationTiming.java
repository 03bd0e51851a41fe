/*
 * Holds a fixed one-minute interval, computed once at class load as 60,000 milliseconds and read
 * through a static getter.
 */
package via.driver.v2.fakelocation;

import java.util.concurrent.TimeUnit;

public final class FakeLocationTiming {
    private static final long INTERVAL_MILLIS;

    static {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        INTERVAL_MILLIS = timeUnit.toMillis(1);
    }

    public static final long getIntervalMillis() {
        return INTERVAL_MILLIS;
    }
}

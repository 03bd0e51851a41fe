package via.driver.v2.avms;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * ISO 8601 formats of the times and dates in AVMS deliveries, with the device's offset. A new
 * format each call, since SimpleDateFormat is not thread-safe.
 */
public final class IsoTimeFormats {
    public static SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    }

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
}

package via.driver.solar;

import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

/**
 * Takes into account local longitude and latitude, time of year,
 * and time of day to determine the approximate sunrise and sunset times.
 */
public class SunTimes {
    public long sunset;  // Epoch time
    public long sunrise; // Epoch time
    /**
     * Set by computeSunTimes; -1 in both times marks a polar day or night.
     */
    public int status;   // 0 = day, 1 = night

    private static SunTimes instance;

    public static SunTimes getInstance() {
        // One shared instance; each computeSunTimes call overwrites the previous results.
        if (instance == null) { instance = new SunTimes(); }
        return instance;
    }

    /**
     * Approximates sunrise and sunset times.
     */
    public void computeSunTimes(long epochTime, double lat, double lon) {

        // Days since 1/1/2000
        float t = (float)(epochTime - 946728000000L) / 86400000;

        // Solar Mean Anomaly
        float m = 0.01720197F * t + 6.24006F;

        // Ecliptic Longitude
        double hl = m + 0.03341960161924362 * sin(m) + 0.00034906598739326 * sin(2.0f * m) + 5.236000106378924e-06 * sin(3.0f * m);
        double l = hl + 1.796593063 + Math.PI;

        // Solar Transit
        double p = -lon / 360;
        // Rounding picks the solar noon nearest to t; p shifts it by longitude, e.g. lon 90 gives
        // p = -0.25 days.
        double st = Math.round(t - 0.0009f - p) + 0.0009f + p + 0.0053 * sin(m) + -0.0069 * sin(2 * l);

        // Declination of the Sun
        double d = asin(sin(l) * sin(0.4092797040939331));

        // Hour Angle (-6 degrees).
        double h = 0.01745329238474369 * lat;
        // Cosine of the hour angle at which the sun stands 6 degrees below the horizon; outside
        // -1..1 that altitude is never crossed that day.
        double ta = (sin(-0.10471975803375244) - sin(h) * sin(d)) / (cos(h) * cos(d));

        // Test for polar cycles.
        if (ta >= 1) {
            // The sun never rises to that altitude, so it is night all day and there are no times.
            status = 1;
            sunset = -1;
            sunrise = -1;
            return;

        } else if (ta <= -1.0) {
            // The sun never sinks to that altitude, so it is day all day.
            status = 0;
            sunset = -1;
            sunrise = -1;
            return;
        }

        // Compute and state our values.
        float hc = (float)(acos(ta) / (Math.PI * 2));
        // hc is half the daylight span in days, e.g. 0.25 puts sunset 6 hours after transit and
        // sunrise 6 hours before.
        sunset = 946728000000L + Math.round((st + hc) * 86400000);
        sunrise = 946728000000L + Math.round((st - hc) * 86400000);
        // Counts as day only strictly between sunrise and sunset.
        status = sunrise < epochTime && sunset > epochTime ? 0 : 1;
    }
}

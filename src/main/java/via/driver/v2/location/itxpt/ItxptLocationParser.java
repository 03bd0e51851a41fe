package via.driver.v2.location.itxpt;

import android.location.Location;

import h.g.a.a.d;
import h.g.a.a.e_2;
import h.g.a.a.g_2;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses ITxPT GNSS XML format into Location objects.
 */
public final class ItxptLocationParser {
    /**
     * Single shared instance; the private constructor stops others from being made.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Parses ITxPT XML and extracts the latest location data.
         *
         * @param xml the ITxPT GNSS XML string
         * @return parsed Location
         * @throws e_2            if XML is malformed
         * @throws XmlPullParserException if XML parsing fails
         */
        public final Location parseLocation(String xml) throws e_2, XmlPullParserException {
            d parser = g_2.d(xml);

            // The parser is closed whether parsing succeeds or throws
            Location location;
            try {
                location = parser.m("GNSSLocationDelivery", GnssLocationBlock.INSTANCE);
            } catch (Throwable e) {
                try {
                    // The caught throwable is rethrown as is, after the finally has passed it to
                    // the close call.
                    throw e;
                } finally {
                    kotlin.q0.a.a(parser, e);
                }
            }
            // On the success path the same close call gets null, since no throwable is pending.
            kotlin.q0.a.a(parser, null);
            return location;
        }
    }
}

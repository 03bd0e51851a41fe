package via.driver.v2.location.itxpt;

import android.location.Location;

import com.gitlab.mvysny.konsumexml.Konsumer;
import com.gitlab.mvysny.konsumexml.KonsumerException;
import com.gitlab.mvysny.konsumexml.KonsumerUtilsKt;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses ITxPT GNSS XML format into Location objects.
 */
public final class ItxptLocationParser {
    /**
     * Single shared instance; the private constructor stops others from being made.
     */
    public static final Companion Companion = new Companion();

    public static Location parse(String xml) throws KonsumerException, XmlPullParserException {
        return Companion.parseLocation(xml);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Parses ITxPT XML and extracts the latest location data.
         *
         * @param xml the ITxPT GNSS XML string
         * @return parsed Location
         * @throws KonsumerException            if XML is malformed
         * @throws XmlPullParserException if XML parsing fails
         */
        public final Location parseLocation(String xml) throws KonsumerException, XmlPullParserException {
            Konsumer parser = KonsumerUtilsKt.konsumeXml(xml);

            // The parser is closed whether parsing succeeds or throws
            Location location;
            try {
                location = parser.child("GNSSLocationDelivery", GnssLocationBlock.INSTANCE);
            } catch (Throwable e) {
                try {
                    // The caught throwable is rethrown as is, after the finally has passed it to
                    // the close call.
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(parser, e);
                }
            }
            // On the success path the same close call gets null, since no throwable is pending.
            kotlin.io.CloseableKt.closeFinally(parser, null);
            return location;
        }
    }
}

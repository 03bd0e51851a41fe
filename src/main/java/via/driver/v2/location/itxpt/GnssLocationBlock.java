/*
 * Builds an Android Location from one GNSSLocationDelivery element. Five shared holders are handed
 * to GnssSentenceReader, which fills them while walking the GNSSLocation children. Each holder
 * that ends up non-null is then copied onto the Location.
 */
package via.driver.v2.location.itxpt;

import android.location.Location;

import com.gitlab.mvysny.konsumexml.Konsumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class GnssLocationBlock extends Lambda<Location> implements Function1<Konsumer, Location> {
    /**
     * Stateless, so one shared instance serves every parse; each call makes fresh holders.
     */
    public static final GnssLocationBlock INSTANCE = new GnssLocationBlock();

    @Override
    public final Location invoke(Konsumer parser) {
        Ref.ObjectRef latitude = new Ref.ObjectRef();
        latitude.element = null;
        Ref.ObjectRef longitude = new Ref.ObjectRef();
        longitude.element = null;
        Ref.ObjectRef provider = new Ref.ObjectRef();
        provider.element = null;
        Ref.ObjectRef speed = new Ref.ObjectRef();
        speed.element = null;
        Ref.ObjectRef bearing = new Ref.ObjectRef();
        bearing.element = null;

        parser.checkCurrent("GNSSLocationDelivery");

        parser.child("GNSSLocation", new GnssSentenceReader(latitude, longitude, provider, speed, bearing));

        // The GNSSType text becomes the provider name; it stays null when that element is absent.
        Location loc = new Location((String) provider.element);
        Number lat = (Double) latitude.element;
        if (lat != null) {
            loc.setLatitude(lat.doubleValue());
        }

        Number lng = (Double) longitude.element;
        if (lng != null) {
            loc.setLongitude(lng.doubleValue());
        }

        Number s = (Float) speed.element;
        if (s != null) {
            loc.setSpeed(s.floatValue());
        }

        Number bear = (Float) bearing.element;
        if (bear != null) {
            loc.setBearing(bear.floatValue());
        }

        // The fix time is the moment of parsing, not a time read from the XML.
        loc.setTime(System.currentTimeMillis());
        return loc;
    }

    GnssLocationBlock() {
        super(1);
    }
}

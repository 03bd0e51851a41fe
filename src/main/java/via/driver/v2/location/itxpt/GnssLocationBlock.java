package via.driver.v2.location.itxpt;

import android.location.Location;

import h.g.a.a.d;

import kotlin.r0.c.l_2;
import kotlin.r0.d.n_2;
import kotlin.r0.d.z;

final class GnssLocationBlock extends n_2<Location> implements l_2<d, Location> {
    public static final GnssLocationBlock INSTANCE = new GnssLocationBlock();

    @Override
    public final Location invoke(d parser) {
        // Every value starts null so that an element missing from the XML leaves the matching
        // Location field unset.
        z latitude = new z();
        latitude.a = null;
        z longitude = new z();
        longitude.a = null;
        z provider = new z();
        provider.a = null;
        z speed = new z();
        speed.a = null;
        z bearing = new z();
        bearing.a = null;

        parser.c("GNSSLocationDelivery");

        parser.m("GNSSLocation", new GnssSentenceReader(latitude, longitude, provider, speed, bearing));

        // The GNSSType text becomes the provider name.
        Location loc = new Location((String) provider.a);
        // These casts must match what GnssSentenceReader stores: Double for the coordinates, Float
        // for speed and bearing.
        Number lat = (Double) latitude.a;
        if (lat != null) {
            loc.setLatitude(lat.doubleValue());
        }

        Number lng = (Double) longitude.a;
        if (lng != null) {
            loc.setLongitude(lng.doubleValue());
        }

        Number s = (Float) speed.a;
        if (s != null) {
            loc.setSpeed(s.floatValue());
        }

        Number bear = (Float) bearing.a;
        if (bear != null) {
            loc.setBearing(bear.floatValue());
        }

        // The time is the device clock at parse time, not a time taken from the XML.
        loc.setTime(System.currentTimeMillis());
        return loc;
    }

    GnssLocationBlock() {
        super(1);
    }
}

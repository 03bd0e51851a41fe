package via.driver.v2.location.itxpt;

import h.g.a.a.d;
import h.g.a.a.g_2;
import h.g.a.a.i_2;

import java.util.List;

import kotlin.j0;
import kotlin.r0.c.l_2;
import kotlin.r0.d.n_2;
import kotlin.r0.d.z;
import kotlin.y0.h_2;
import kotlin.y0.j_2;

/**
 * Fills the shared value slots from each child of GNSSLocation, and GnssLocationBlock reads them
 * once parsing ends.
 */
final class GnssSentenceReader extends n_2<List<? extends j0>> implements l_2<d, List<? extends j0>> {
    final z latitude;
    final z longitude;
    final z gnssType;
    final z speed;
    final z bearing;

    @Override
    public final List<j0> invoke(d parser) {
        final class FieldHandler extends n_2<j0> implements l_2<d, j0> {
            @Override
            public final j0 invoke(d inner) {
                String fieldName = inner.u();

                switch (fieldName) {
                    case "GNSSType" -> {
                        // The text is stored unconverted, and GnssLocationBlock uses it as the
                        // Location provider name.
                        gnssType.a = d.L(inner, null, false, 3, null);
                        return j0.a;
                    }
                    case "Latitude" -> {
                        final class LatitudeBlock extends n_2 implements l_2 {
                            public final void readDegree(d sentence) {
                                // Only a Degree child sets the value; any other child of Latitude
                                // is ignored.
                                if (kotlin.r0.d.l_2.d(sentence.u(), "Degree")) {
                                    // Non-numeric text throws NumberFormatException.
                                    latitude.a = Double.parseDouble(d.L(sentence, null, false, 3, null));
                                }
                            }

                            @Override
                            public Object invoke(Object o) {
                                readDegree((d) o);
                                return j0.a;
                            }

                            LatitudeBlock() {
                                super(1);
                            }
                        }
                        g_2.b(inner, "Degree", new LatitudeBlock());
                        return j0.a;
                    }
                    case "Longitude" -> {
                        final class LongitudeBlock extends n_2 implements l_2 {
                            public final void readDegree(d sentence) {
                                if (kotlin.r0.d.l_2.d(sentence.u(), "Degree")) {
                                    longitude.a = Double.parseDouble(d.L(sentence, null, false, 3, null));
                                }
                            }

                            @Override
                            public Object invoke(Object o) {
                                readDegree((d) o);
                                return j0.a;
                            }

                            LongitudeBlock() {
                                super(1);
                            }
                        }
                        g_2.b(inner, "Degree", new LongitudeBlock());
                        return j0.a;
                    }
                    case "SpeedOverGround" -> {
                        // This is assigned unconditionally, so an explicit value wins over the RMC
                        // fallback whatever the element order.
                        speed.a = Float.parseFloat(d.L(inner, null, false, 3, null));
                        return j0.a;
                    }
                    case "TrackDegreeTrue" -> {
                        bearing.a = Float.parseFloat(d.L(inner, null, false, 3, null));
                        return j0.a;
                    }
                    case "Data" -> {
                        // Falls back to the RMC sentence when speed or bearing were not given; its speed is in knots
                        h_2 match = j_2.b(new j_2("\\$GPRMC,.*,[EW],([\\d.]*),([\\d.]*)"), d.L(inner, null, false, 3, null), 0, 2, null);

                        if (match != null) {
                            h_2.b destructured = match.a();
                            // The greedy .* lines the match up on the last E or W field followed
                            // by two numeric fields. Group 1 is speed and group 2 is course. An
                            // empty group makes Float.parseFloat throw NumberFormatException.
                            String speedMS = (String) destructured.a().b().get(1);
                            String bearingStr = (String) destructured.a().b().get(2);

                            if (speed.a == null) {
                                // Converts knots to metres per second, for example 10.0 knots /
                                // 1.9438444 gives about 5.14 m/s.
                                speed.a = Float.parseFloat(speedMS) / 1.9438444F;
                            }

                            if (bearing.a == null) {
                                // Course is kept in degrees as given, so 90.0 stays 90.0 and needs
                                // no conversion, unlike speed.
                                bearing.a = Float.parseFloat(bearingStr);
                            }

                            return j0.a;
                        } else {
                            return null;
                        }
                    }
                    default -> {
                        inner.J();
                        return j0.a;
                    }
                }
            }

            FieldHandler() {
                super(1);
            }
        }

        return d.o(parser, i_2.a(), 0, 0, new FieldHandler(), 6, null);
    }

    GnssSentenceReader(z latitude, z longitude, z provider, z speed, z bearing) {
        super(1);
        this.latitude = latitude;
        this.longitude = longitude;
        // The provider argument is kept as gnssType, and it receives the GNSSType text.
        this.gnssType = provider;
        this.speed = speed;
        this.bearing = bearing;
    }
}

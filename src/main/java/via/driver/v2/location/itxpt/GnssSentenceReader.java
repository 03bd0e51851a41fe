/*
 * Reads the children of a GNSSLocation element one at a time and writes parsed values into holders
 * owned by GnssLocationBlock, which builds the Location after this returns. Coordinates come from
 * Degree children of Latitude and Longitude. Speed and bearing come from their own elements or,
 * when those are still empty, from an RMC sentence in a Data element. Unknown elements are
 * skipped. A holder is overwritten each time its element appears, so the last occurrence wins.
 */
package via.driver.v2.location.itxpt;

import com.gitlab.mvysny.konsumexml.Konsumer;
import com.gitlab.mvysny.konsumexml.KonsumerUtilsKt;
import com.gitlab.mvysny.konsumexml.Names;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

final class GnssSentenceReader extends Lambda<List<? extends Unit>> implements Function1<Konsumer, List<? extends Unit>> {
    final Ref.ObjectRef latitude;
    final Ref.ObjectRef longitude;
    /**
     * Filled from GNSSType and passed in as the provider argument.
     */
    final Ref.ObjectRef gnssType;
    final Ref.ObjectRef speed;
    final Ref.ObjectRef bearing;

    @Override
    public final List<Unit> invoke(Konsumer parser) {
        final class FieldHandler extends Lambda<Unit> implements Function1<Konsumer, Unit> {
            @Override
            public final Unit invoke(Konsumer inner) {
                // Dispatch is on the local name only, so namespaces do not affect which case runs.
                String fieldName = inner.getLocalName();

                switch (fieldName) {
                    case "GNSSType" -> {
                        gnssType.element = inner.text(text -> text);
                        return Unit.INSTANCE;
                    }
                    case "Latitude" -> {
                        final class LatitudeBlock extends Lambda implements Function1 {
                            public final void readDegree(Konsumer sentence) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual(sentence.getLocalName(), "Degree")) {
                                    // A non-numeric Degree text makes parseDouble throw
                                    // NumberFormatException, which ends the whole parse.
                                    latitude.element = Double.parseDouble(sentence.text(text -> text));
                                }
                            }

                            @Override
                            public Object invoke(Object o) {
                                readDegree((Konsumer) o);
                                return Unit.INSTANCE;
                            }

                            LatitudeBlock() {
                                super(1);
                            }
                        }
                        // Only Degree children reach the block; other children of Latitude are
                        // ignored.
                        KonsumerUtilsKt.allChildrenAutoIgnore(inner, "Degree", new LatitudeBlock());
                        return Unit.INSTANCE;
                    }
                    case "Longitude" -> {
                        final class LongitudeBlock extends Lambda implements Function1 {
                            public final void readDegree(Konsumer sentence) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual(sentence.getLocalName(), "Degree")) {
                                    longitude.element = Double.parseDouble(sentence.text(text -> text));
                                }
                            }

                            @Override
                            public Object invoke(Object o) {
                                readDegree((Konsumer) o);
                                return Unit.INSTANCE;
                            }

                            LongitudeBlock() {
                                super(1);
                            }
                        }
                        KonsumerUtilsKt.allChildrenAutoIgnore(inner, "Degree", new LongitudeBlock());
                        return Unit.INSTANCE;
                    }
                    case "SpeedOverGround" -> {
                        // Assigned unconditionally, so this value replaces any speed taken earlier
                        // from a Data sentence.
                        speed.element = Float.parseFloat(inner.text(text -> text));
                        return Unit.INSTANCE;
                    }
                    case "TrackDegreeTrue" -> {
                        bearing.element = Float.parseFloat(inner.text(text -> text));
                        return Unit.INSTANCE;
                    }
                    case "Data" -> {
                        // Falls back to the RMC sentence when speed or bearing were not given; its speed is in knots
                        MatchResult match = new Regex("\\$GPRMC,.*,[EW],([\\d.]*),([\\d.]*)").find(inner.text(text -> text), 0);

                        // The pattern captures the two fields after the E or W longitude
                        // hemisphere, which in an RMC sentence are speed over ground in knots and
                        // track angle in degrees.
                        if (match != null) {
                            MatchResult.Destructured destructured = match.getDestructured();
                            String speedMS = destructured.getMatch().getGroupValues().get(1);
                            String bearingStr = destructured.getMatch().getGroupValues().get(2);

                            if (speed.element == null) {
                                // Divides knots by 1.9438444 to get metres per second, the unit
                                // Location expects; for example, 10 knots gives about 5.14 m/s.
                                // This runs only when no SpeedOverGround element came first.
                                speed.element = Float.parseFloat(speedMS) / 1.9438444F;
                            }

                            if (bearing.element == null) {
                                bearing.element = Float.parseFloat(bearingStr);
                            }

                            return Unit.INSTANCE;
                        } else {
                            // Without a matching sentence, the handler yields null for this child
                            // and leaves speed and bearing untouched.
                            return null;
                        }
                    }
                    default -> {
                        // Unknown elements are consumed whole so the parser moves on to the next
                        // sibling.
                        inner.skipContents();
                        return Unit.INSTANCE;
                    }
                }
            }

            FieldHandler() {
                super(1);
            }
        }

        // Accepts any element name, from zero to unlimited occurrences, and returns one handler
        // result per child.
        return parser.children(Names.Companion.any(), 0, Integer.MAX_VALUE, new FieldHandler());
    }

    GnssSentenceReader(Ref.ObjectRef latitude, Ref.ObjectRef longitude, Ref.ObjectRef provider, Ref.ObjectRef speed, Ref.ObjectRef bearing) {
        super(1);
        this.latitude = latitude;
        this.longitude = longitude;
        this.gnssType = provider;
        this.speed = speed;
        this.bearing = bearing;
    }
}

package via.driver.v2.avms;

import java.util.Arrays;
import java.util.List;

import kotlin.j0;

import via.driver.v2.analytics.StringTrimKt;
import via.driver.v2.plan.StopCodes;
import via.driver.v2.siri.XmlDeclaration;
import via.driver.viewmodel.stops.StopPointData;

/**
 * Builds the PlannedPatternDelivery XML for one planned pattern. The hidden flag masks only
 * VehicleJourneyRef, LineRef, DriverNumber and LineNumber as "0". PatternRef, RouteRef,
 * ExternalLineRef, the line labels, the destination and the stops are written the same whether
 * hidden or not.
 */
public final class PlannedPatternDelivery implements XmlSerializable {
    private final String driverNumber;
    private final String externalLineRef;
    private final String lineRef;
    private final boolean hidden;
    private final String patternRef;
    private final String publishedLineLabel;
    private final String routeRef;
    private final List<StopPointData> stops;
    private final String vehicleJourneyRef;

    /**
     * Parameter order differs from field order, so callers must pass the refs in the order shown
     * here. Any of the strings and the stop list may be null; toXml gives each one a fallback. The
     * list reference is kept as passed, so changes the caller makes to it before toXml runs show
     * up in the output.
     */
    public PlannedPatternDelivery(String driverNumber, String lineRef, String publishedLineLabel, String routeRef, String patternRef, String vehicleJourneyRef, String externalLineRef, List<StopPointData> stops, boolean hidden) {
        this.driverNumber = driverNumber;
        this.lineRef = lineRef;
        this.publishedLineLabel = publishedLineLabel;
        this.routeRef = routeRef;
        this.patternRef = patternRef;
        this.vehicleJourneyRef = vehicleJourneyRef;
        this.externalLineRef = externalLineRef;
        this.stops = stops;
        this.hidden = hidden;
    }

    /**
     * Static accessors that let the nested builder classes in toXml read the private fields. Each
     * one returns the field unchanged, null included.
     */
    public static final String access$getDriverNumber$p(PlannedPatternDelivery plannedPatternDelivery) {
        return plannedPatternDelivery.driverNumber;
    }

    public static final String access$getExternalLineRef$p(PlannedPatternDelivery plannedPatternDelivery) {
        return plannedPatternDelivery.externalLineRef;
    }

    public static final String access$getLineRef$p(PlannedPatternDelivery plannedPatternDelivery) {
        return plannedPatternDelivery.lineRef;
    }

    public static final String access$getPatternRef$p(PlannedPatternDelivery plannedPatternDelivery) {
        return plannedPatternDelivery.patternRef;
    }

    public static final String access$getPublishedLineLabel$p(PlannedPatternDelivery plannedPatternDelivery) {
        return plannedPatternDelivery.publishedLineLabel;
    }

    public static final String access$getRouteRef$p(PlannedPatternDelivery plannedPatternDelivery) {
        return plannedPatternDelivery.routeRef;
    }

    public static final List access$getStops$p(PlannedPatternDelivery plannedPatternDelivery) {
        return plannedPatternDelivery.stops;
    }

    public static final String access$getVehicleJourneyRef$p(PlannedPatternDelivery plannedPatternDelivery) {
        return plannedPatternDelivery.vehicleJourneyRef;
    }

    public static final boolean access$isHidden$p(PlannedPatternDelivery plannedPatternDelivery) {
        return plannedPatternDelivery.hidden;
    }

    @Override
    public String toXml() {
        // The clock is read once so RecordedAtTime and OperatingDayDate come from the same
        // instant. Reading it twice could give a date-time late on one day and an operating date
        // of the next day.
        final long timeInMillis = System.currentTimeMillis();
        return StringTrimKt.toTrimmedString(m.c.a.a.h_2.c("PlannedPatternDelivery", null, null, new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
            @Override
            public j0 invoke(m.c.a.a.b document) {
                build(document);
                return j0.a;
            }

            public final void build(m.c.a.a.b document) {
                // The shared declaration attributes are copied into a fresh array before being
                // passed on as varargs.
                kotlin.r<String, String>[] attributes = XmlDeclaration.attributes();
                document.m("xml", Arrays.copyOf(attributes, attributes.length));
                document.o("PlannedPattern", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                    @Override
                    public j0 invoke(m.c.a.a.b pattern) {
                        build(pattern);
                        return j0.a;
                    }

                    public final void build(m.c.a.a.b pattern) {
                        pattern.o("RecordedAtTime", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                // Formats the same instant that OperatingDayDate uses, with the
                                // date-time format instead of the date-only format.
                                String format = IsoTimeFormats.getDateTimeFormat().format(Long.valueOf(timeInMillis));
                                element.x(format);
                            }
                        });
                        pattern.o("PatternRef", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                String str = PlannedPatternDelivery.access$getPatternRef$p(PlannedPatternDelivery.this);
                                // A null pattern ref is written as "0" rather than being left out
                                // or empty.
                                if (str == null) {
                                    str = "0";
                                }
                                element.x(str);
                            }
                        });
                        pattern.o("VehicleJourneyRef", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                String str;
                                // Hidden patterns report "0" instead of their real references.
                                if (PlannedPatternDelivery.access$isHidden$p(PlannedPatternDelivery.this)) {
                                    str = "0";
                                } else {
                                    String str2 = PlannedPatternDelivery.access$getVehicleJourneyRef$p(PlannedPatternDelivery.this);
                                    // A visible pattern with no journey ref also gets "0", so the
                                    // output cannot tell a hidden pattern from a missing ref.
                                    if (str2 == null) {
                                        str2 = "0";
                                    }
                                    str = str2;
                                }
                                element.x(str);
                            }
                        });
                        pattern.o("OperatingDayDate", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                String format = IsoTimeFormats.getDateFormat().format(Long.valueOf(timeInMillis));
                                element.x(format);
                            }
                        });
                        pattern.o("RouteRef", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                String str = PlannedPatternDelivery.access$getRouteRef$p(PlannedPatternDelivery.this);
                                if (str == null) {
                                    str = "0";
                                }
                                element.x(str);
                            }
                        });
                        pattern.o("LineRef", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                String str;
                                // Same rule as VehicleJourneyRef: "0" when hidden or when lineRef
                                // is null. LineNumber under Extensions repeats this logic, so
                                // change both together.
                                if (PlannedPatternDelivery.access$isHidden$p(PlannedPatternDelivery.this)) {
                                    str = "0";
                                } else {
                                    String str2 = PlannedPatternDelivery.access$getLineRef$p(PlannedPatternDelivery.this);
                                    if (str2 == null) {
                                        str2 = "0";
                                    }
                                    str = str2;
                                }
                                element.x(str);
                            }
                        });
                        pattern.o("PublishedLineLabel", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                String str = PlannedPatternDelivery.access$getPublishedLineLabel$p(PlannedPatternDelivery.this);
                                // Unlike the ref fields, a missing label falls back to an empty
                                // string rather than "0".
                                if (str == null) {
                                    str = "";
                                }
                                element.x(str);
                            }
                        });
                        pattern.o("PublishedTtsLineLabel", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                // The TTS label reuses publishedLineLabel with the same
                                // empty-string fallback. There is no separate spoken text, so both
                                // elements always carry equal values.
                                String str = PlannedPatternDelivery.access$getPublishedLineLabel$p(PlannedPatternDelivery.this);
                                if (str == null) {
                                    str = "";
                                }
                                element.x(str);
                            }
                        });
                        pattern.o("DirectionRef", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                            }
                        });
                        pattern.o("ExternalLineRef", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                String str = PlannedPatternDelivery.access$getExternalLineRef$p(PlannedPatternDelivery.this);
                                if (str == null) {
                                    // The external ref is not masked when hidden; only null
                                    // becomes "0".
                                    str = "0";
                                }
                                element.x(str);
                            }
                        });
                        pattern.o("OriginName", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                // Origin is not taken from the stop list. This element and
                                // OriginTtsName are always "N/A".
                                element.x("N/A");
                            }
                        });
                        pattern.o("OriginTtsName", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                element.x("N/A");
                            }
                        });
                        pattern.o("DestinationName", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                List stops = PlannedPatternDelivery.access$getStops$p(PlannedPatternDelivery.this);
                                String str = null;
                                // A null stop list, a null result from e0, or a null address all
                                // end in "N/A". An empty address string is written as it stands.
                                StopPointData stopPointData = stops != null ? (StopPointData) kotlin.m0.n_2.e0(stops) : null;
                                if (stopPointData != null) {
                                    str = stopPointData.getAddress();
                                }
                                if (str == null) {
                                    str = "N/A";
                                }
                                element.x(str);
                            }
                        });
                        pattern.o("DestinationTtsName", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                // Same lookup and fallback as DestinationName, so the spoken and
                                // written destinations always match.
                                List stops = PlannedPatternDelivery.access$getStops$p(PlannedPatternDelivery.this);
                                String str = null;
                                StopPointData stopPointData = stops != null ? (StopPointData) kotlin.m0.n_2.e0(stops) : null;
                                if (stopPointData != null) {
                                    str = stopPointData.getAddress();
                                }
                                if (str == null) {
                                    str = "N/A";
                                }
                                element.x(str);
                            }
                        });
                        pattern.o("Extensions", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b extensions) {
                                build(extensions);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b extensions) {
                                // Fare collection and priority request groups sit under
                                // Extensions. Their children mix fixed values with values masked
                                // by the hidden flag.
                                extensions.o("PlannedPatternFareCollection", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                                    @Override
                                    public j0 invoke(m.c.a.a.b group) {
                                        build(group);
                                        return j0.a;
                                    }

                                    public final void build(m.c.a.a.b group) {
                                        group.o("TransportMode", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                                            @Override
                                            public j0 invoke(m.c.a.a.b child) {
                                                build(child);
                                                return j0.a;
                                            }

                                            public final void build(m.c.a.a.b child) {
                                                // Transport mode and its id are fixed strings and do
                                                // not depend on any field.
                                                child.x("BUS");
                                            }
                                        });
                                        group.o("TransportModeId", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                                            @Override
                                            public j0 invoke(m.c.a.a.b child) {
                                                build(child);
                                                return j0.a;
                                            }

                                            public final void build(m.c.a.a.b child) {
                                                child.x("2");
                                            }
                                        });
                                        group.o("DriverNumber", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                                            @Override
                                            public j0 invoke(m.c.a.a.b child) {
                                                build(child);
                                                return j0.a;
                                            }

                                            public final void build(m.c.a.a.b child) {
                                                String str;
                                                // The driver number is replaced by "0" when hidden,
                                                // the same way as the refs. Null also becomes "0".
                                                if (PlannedPatternDelivery.access$isHidden$p(PlannedPatternDelivery.this)) {
                                                    str = "0";
                                                } else {
                                                    String str2 = PlannedPatternDelivery.access$getDriverNumber$p(PlannedPatternDelivery.this);
                                                    str = str2 != null ? str2 : "0";
                                                }
                                                child.x(str);
                                            }
                                        });
                                    }
                                });
                                extensions.o("PlannedPatternPriorityRequest", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                                    @Override
                                    public j0 invoke(m.c.a.a.b group) {
                                        build(group);
                                        return j0.a;
                                    }

                                    public final void build(m.c.a.a.b group) {
                                        group.o("LineNumber", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                                            @Override
                                            public j0 invoke(m.c.a.a.b child) {
                                                build(child);
                                                return j0.a;
                                            }

                                            public final void build(m.c.a.a.b child) {
                                                String str;
                                                if (PlannedPatternDelivery.access$isHidden$p(PlannedPatternDelivery.this)) {
                                                    str = "0";
                                                } else {
                                                    // Mirrors the LineRef element above: masked when
                                                    // hidden and "0" when null. Keep the two in step.
                                                    String str2 = PlannedPatternDelivery.access$getLineRef$p(PlannedPatternDelivery.this);
                                                    str = str2 != null ? str2 : "0";
                                                }
                                                child.x(str);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                        pattern.o("PatternStops", new kotlin.r[0], new kotlin.r0.c.l_2<m.c.a.a.b, j0>() {
                            @Override
                            public j0 invoke(m.c.a.a.b element) {
                                build(element);
                                return j0.a;
                            }

                            public final void build(m.c.a.a.b element) {
                                // A null stop list skips the loop, so no PatternStop is built. An
                                // empty list behaves the same way.
                                List stops = PlannedPatternDelivery.access$getStops$p(PlannedPatternDelivery.this);
                                if (stops != null) {
                                    int index = 0;
                                    for (Object item : stops) {
                                        // Stop order is one-based.
                                        int order = index + 1;
                                        // The list is raw, so each element is cast here. An
                                        // element that is not a StopPointData throws
                                        // ClassCastException and aborts the whole toXml call.
                                        StopPointData stopPointData = (StopPointData) item;
                                        // Stops without arrival codes pass null for all three
                                        // codes to PatternStop instead of failing.
                                        StopCodes arrivalCodes = stopPointData.getArrivalCodes();
                                        // Each stop is serialized to its own XML string and handed
                                        // to e in list order, so output order follows the list and
                                        // the order numbers rise with it.
                                        element.e(new PatternStop(stopPointData.getId(), order, stopPointData.getAddress(),
                                                arrivalCodes != null ? arrivalCodes.getPrimaryCode() : null,
                                                arrivalCodes != null ? arrivalCodes.getSecondaryCode() : null,
                                                arrivalCodes != null ? arrivalCodes.getTertiaryCode() : null).toXml());
                                        // Keeps index equal to the number of stops already
                                        // written. With three stops the orders come out as 1, 2
                                        // and 3.
                                        index = order;
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }, 6, null));
    }
}

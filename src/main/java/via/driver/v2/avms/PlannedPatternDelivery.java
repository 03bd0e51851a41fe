/*
 * Serializes one planned bus pattern into a PlannedPatternDelivery XML document that holds a
 * single PlannedPattern element. The constructor only stores the references, labels, stop list and
 * hidden flag, and all the work happens in toXml. toXml builds the tree with nested builder
 * callbacks that read the private fields back through static accessor methods. Child elements
 * appear in the order their builder calls run, and each stop in the list is rendered by
 * PatternStop and spliced into PatternStops. The hidden flag masks the vehicle journey, line and
 * driver values with "0". Null references fall back to "0", a null label to an empty string and a
 * missing destination to "N/A".
 */
package via.driver.v2.avms;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import org.redundent.kotlin.xml.XmlBuilderKt;

import via.driver.v2.analytics.StringTrimKt;
import via.driver.v2.plan.ArrivaCodes;
import via.driver.v2.siri.XmlDeclaration;
import via.driver.viewmodel.stops.StopPointData;

/**
 * Every field is final, but the stop list is kept by reference, so changes its owner makes to that
 * list show up in the next toXml call.
 */
public final class PlannedPatternDelivery implements XmlSerializable {
    /**
     * Written only into the DriverNumber element of the fare collection extension, and replaced by
     * "0" when hidden is set or the value is null.
     */
    private final String driverNumber;
    private final String externalLineRef;
    /**
     * Used twice, as the LineRef text and as the LineNumber of the priority request extension, and
     * both uses are masked to "0" when hidden is set.
     */
    private final String lineRef;
    /**
     * When true, VehicleJourneyRef, LineRef, DriverNumber and LineNumber are all written as "0"
     * whatever their stored values. PatternRef, RouteRef, ExternalLineRef, the labels, the
     * destination and the stops are still written from real data.
     */
    private final boolean hidden;
    private final String patternRef;
    /**
     * Copied into both PublishedLineLabel and PublishedTtsLineLabel. Unlike the reference fields,
     * a null label becomes an empty element rather than "0".
     */
    private final String publishedLineLabel;
    private final String routeRef;
    /**
     * The last entry supplies the destination name and every entry becomes one PatternStop. The
     * list may be null, in which case PatternStops stays empty and the destination falls back to
     * "N/A".
     */
    private final List<StopPointData> stops;
    private final String vehicleJourneyRef;

    /**
     * The parameter order differs from the field order, and several neighbouring parameters are
     * plain Strings. A positional call that swaps, say, routeRef and patternRef still compiles but
     * writes each value into the other element.
     */
    public PlannedPatternDelivery(String driverNumber, String lineRef, String publishedLineLabel, String routeRef, String patternRef, String vehicleJourneyRef, String externalLineRef, List<StopPointData> stops, boolean hidden) {
        this.driverNumber = driverNumber;
        this.lineRef = lineRef;
        this.publishedLineLabel = publishedLineLabel;
        this.routeRef = routeRef;
        this.patternRef = patternRef;
        this.vehicleJourneyRef = vehicleJourneyRef;
        this.externalLineRef = externalLineRef;
        // The list is stored, not copied, so its contents are read at serialization time rather
        // than at construction.
        this.stops = stops;
        this.hidden = hidden;
    }

    /**
     * These static accessors give the nested builder callbacks in toXml read access to the private
     * fields. Each returns the raw stored value, null included, and the callers apply the
     * fallbacks.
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

    /**
     * Every masked element checks this flag before reading its own value, so the flag takes
     * priority over a non-null reference.
     */
    public static final boolean access$isHidden$p(PlannedPatternDelivery plannedPatternDelivery) {
        return plannedPatternDelivery.hidden;
    }

    @Override
    public String toXml() {
        // Captured once so that RecordedAtTime and OperatingDayDate are formatted from the same
        // instant. Calling toXml again produces a fresh timestamp.
        final long timeInMillis = System.currentTimeMillis();
        // The root element is named PlannedPatternDelivery, and the three nulls leave the
        // encoding, version and namespace arguments unset. The finished tree is passed through
        // toTrimmedString, and that result is returned.
        return StringTrimKt.toTrimmedString(XmlBuilderKt.xml("PlannedPatternDelivery", null, null, null, new Function1<org.redundent.kotlin.xml.Node, Unit>() {
            @Override
            public Unit invoke(org.redundent.kotlin.xml.Node document) {
                build(document);
                return Unit.INSTANCE;
            }

            public final void build(org.redundent.kotlin.xml.Node document) {
                // The processing instruction attributes come from XmlDeclaration. Arrays.copyOf
                // passes a new array holding the same pairs into the vararg parameter of
                // globalProcessingInstruction.
                kotlin.Pair<String, String>[] attributes = XmlDeclaration.getAttributes();
                document.globalProcessingInstruction("xml", Arrays.copyOf(attributes, attributes.length));
                // All pattern data sits under a single PlannedPattern child. The elements inside
                // appear in the order of the invoke calls below, so reordering those calls
                // reorders the output.
                document.invoke("PlannedPattern", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                    @Override
                    public Unit invoke(org.redundent.kotlin.xml.Node pattern) {
                        build(pattern);
                        return Unit.INSTANCE;
                    }

                    public final void build(org.redundent.kotlin.xml.Node pattern) {
                        pattern.invoke("RecordedAtTime", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // Writes the full date and time of the captured instant, while
                                // OperatingDayDate below uses the date-only format of the same
                                // value.
                                String format = IsoTimeFormats.getDateTimeFormat().format(Long.valueOf(timeInMillis));
                                element.text(format);
                            }
                        });
                        pattern.invoke("PatternRef", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // A null pattern reference is written as "0" rather than as an
                                // empty element, and this element ignores the hidden flag.
                                String patternRef = PlannedPatternDelivery.access$getPatternRef$p(PlannedPatternDelivery.this);
                                if (patternRef == null) {
                                    patternRef = "0";
                                }
                                element.text(patternRef);
                            }
                        });
                        pattern.invoke("VehicleJourneyRef", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                String text;
                                // Hidden patterns report "0" instead of their real references.
                                if (PlannedPatternDelivery.access$isHidden$p(PlannedPatternDelivery.this)) {
                                    text = "0";
                                } else {
                                    // Reached only when the pattern is not hidden. A null
                                    // reference then also yields "0", so the two cases cannot be
                                    // told apart in the output.
                                    String vehicleJourneyRef = PlannedPatternDelivery.access$getVehicleJourneyRef$p(PlannedPatternDelivery.this);
                                    if (vehicleJourneyRef == null) {
                                        vehicleJourneyRef = "0";
                                    }
                                    text = vehicleJourneyRef;
                                }
                                element.text(text);
                            }
                        });
                        pattern.invoke("OperatingDayDate", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // The operating day comes from the serialization instant, not from
                                // any stored field, so it is whatever date the shared date format
                                // yields for that moment.
                                String format = IsoTimeFormats.getDateFormat().format(Long.valueOf(timeInMillis));
                                element.text(format);
                            }
                        });
                        pattern.invoke("RouteRef", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // Like PatternRef, the route reference is not masked by hidden and
                                // defaults to "0" when null.
                                String routeRef = PlannedPatternDelivery.access$getRouteRef$p(PlannedPatternDelivery.this);
                                if (routeRef == null) {
                                    routeRef = "0";
                                }
                                element.text(routeRef);
                            }
                        });
                        pattern.invoke("LineRef", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                String text;
                                // Follows the same masking rule as VehicleJourneyRef, so hidden
                                // wins over any stored line reference.
                                if (PlannedPatternDelivery.access$isHidden$p(PlannedPatternDelivery.this)) {
                                    text = "0";
                                } else {
                                    String lineRef = PlannedPatternDelivery.access$getLineRef$p(PlannedPatternDelivery.this);
                                    if (lineRef == null) {
                                        lineRef = "0";
                                    }
                                    text = lineRef;
                                }
                                element.text(text);
                            }
                        });
                        pattern.invoke("PublishedLineLabel", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // A null label becomes an empty element, not "0", so consumers see
                                // no text rather than a numeric placeholder.
                                String publishedLineLabel = PlannedPatternDelivery.access$getPublishedLineLabel$p(PlannedPatternDelivery.this);
                                if (publishedLineLabel == null) {
                                    publishedLineLabel = "";
                                }
                                element.text(publishedLineLabel);
                            }
                        });
                        pattern.invoke("PublishedTtsLineLabel", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // The spoken label reuses the printed label unchanged, because no
                                // separate field is held for it.
                                String publishedLineLabel = PlannedPatternDelivery.access$getPublishedLineLabel$p(PlannedPatternDelivery.this);
                                if (publishedLineLabel == null) {
                                    publishedLineLabel = "";
                                }
                                element.text(publishedLineLabel);
                            }
                        });
                        pattern.invoke("DirectionRef", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                            }
                        });
                        pattern.invoke("ExternalLineRef", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // Not masked by hidden, so the external reference stays visible
                                // even when the line reference is written as "0".
                                String externalLineRef = PlannedPatternDelivery.access$getExternalLineRef$p(PlannedPatternDelivery.this);
                                if (externalLineRef == null) {
                                    externalLineRef = "0";
                                }
                                element.text(externalLineRef);
                            }
                        });
                        pattern.invoke("OriginName", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // Origin names are fixed text, and the first stop in the list is
                                // not consulted.
                                element.text("N/A");
                            }
                        });
                        pattern.invoke("OriginTtsName", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // Mirrors OriginName with the same fixed text.
                                element.text("N/A");
                            }
                        });
                        pattern.invoke("DestinationName", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // The list is read at this point, so the destination reflects the
                                // list's contents when toXml runs.
                                List stops = PlannedPatternDelivery.access$getStops$p(PlannedPatternDelivery.this);
                                String destinationName = null;
                                // A null stop list, an empty list, or a null address all
                                // end in "N/A". An empty address string is written as it stands.
                                StopPointData stopPointData = stops != null ? (StopPointData) CollectionsKt.lastOrNull(stops) : null;
                                if (stopPointData != null) {
                                    // The destination is the address of the last stop. For
                                    // example, stops [depot, high street, station] give the
                                    // station's address.
                                    destinationName = stopPointData.getAddress();
                                }
                                if (destinationName == null) {
                                    destinationName = "N/A";
                                }
                                element.text(destinationName);
                            }
                        });
                        pattern.invoke("DestinationTtsName", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                List stops = PlannedPatternDelivery.access$getStops$p(PlannedPatternDelivery.this);
                                String destinationName = null;
                                // Uses the same lookup as DestinationName, so the two elements
                                // always carry identical text.
                                StopPointData stopPointData = stops != null ? (StopPointData) CollectionsKt.lastOrNull(stops) : null;
                                if (stopPointData != null) {
                                    destinationName = stopPointData.getAddress();
                                }
                                if (destinationName == null) {
                                    destinationName = "N/A";
                                }
                                element.text(destinationName);
                            }
                        });
                        // Extensions groups two blocks in order: fare collection data first, then
                        // the priority request.
                        pattern.invoke("Extensions", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node extensions) {
                                build(extensions);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node extensions) {
                                extensions.invoke("PlannedPatternFareCollection", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                                    @Override
                                    public Unit invoke(org.redundent.kotlin.xml.Node group) {
                                        build(group);
                                        return Unit.INSTANCE;
                                    }

                                    public final void build(org.redundent.kotlin.xml.Node group) {
                                        // The fare collection children are written in the order
                                        // TransportMode, TransportModeId, DriverNumber.
                                        group.invoke("TransportMode", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                                            @Override
                                            public Unit invoke(org.redundent.kotlin.xml.Node child) {
                                                build(child);
                                                return Unit.INSTANCE;
                                            }

                                            public final void build(org.redundent.kotlin.xml.Node child) {
                                                // The transport mode and its id are constants
                                                // written for every pattern, independent of the
                                                // fields.
                                                child.text("BUS");
                                            }
                                        });
                                        group.invoke("TransportModeId", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                                            @Override
                                            public Unit invoke(org.redundent.kotlin.xml.Node child) {
                                                build(child);
                                                return Unit.INSTANCE;
                                            }

                                            public final void build(org.redundent.kotlin.xml.Node child) {
                                                child.text("2");
                                            }
                                        });
                                        group.invoke("DriverNumber", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                                            @Override
                                            public Unit invoke(org.redundent.kotlin.xml.Node child) {
                                                build(child);
                                                return Unit.INSTANCE;
                                            }

                                            public final void build(org.redundent.kotlin.xml.Node child) {
                                                String text;
                                                // A hidden pattern masks the driver as well as the
                                                // journey and line references.
                                                if (PlannedPatternDelivery.access$isHidden$p(PlannedPatternDelivery.this)) {
                                                    text = "0";
                                                } else {
                                                    String driverNumber = PlannedPatternDelivery.access$getDriverNumber$p(PlannedPatternDelivery.this);
                                                    // A null driver number falls back to "0", matching
                                                    // the other reference fields.
                                                    text = driverNumber != null ? driverNumber : "0";
                                                }
                                                child.text(text);
                                            }
                                        });
                                    }
                                });
                                // The priority request block carries only the line number, which
                                // is derived from lineRef.
                                extensions.invoke("PlannedPatternPriorityRequest", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                                    @Override
                                    public Unit invoke(org.redundent.kotlin.xml.Node group) {
                                        build(group);
                                        return Unit.INSTANCE;
                                    }

                                    public final void build(org.redundent.kotlin.xml.Node group) {
                                        group.invoke("LineNumber", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                                            @Override
                                            public Unit invoke(org.redundent.kotlin.xml.Node child) {
                                                build(child);
                                                return Unit.INSTANCE;
                                            }

                                            public final void build(org.redundent.kotlin.xml.Node child) {
                                                String text;
                                                // Repeats the LineRef rule, so LineNumber and
                                                // LineRef always hold the same text.
                                                if (PlannedPatternDelivery.access$isHidden$p(PlannedPatternDelivery.this)) {
                                                    text = "0";
                                                } else {
                                                    String lineRef = PlannedPatternDelivery.access$getLineRef$p(PlannedPatternDelivery.this);
                                                    text = lineRef != null ? lineRef : "0";
                                                }
                                                child.text(text);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                        // PatternStops is the last child of PlannedPattern, after Extensions, and
                        // holds one serialized PatternStop per list entry.
                        pattern.invoke("PatternStops", new kotlin.Pair[0], new Function1<org.redundent.kotlin.xml.Node, Unit>() {
                            @Override
                            public Unit invoke(org.redundent.kotlin.xml.Node element) {
                                build(element);
                                return Unit.INSTANCE;
                            }

                            public final void build(org.redundent.kotlin.xml.Node element) {
                                // A null list skips the loop and leaves PatternStops empty, and an
                                // empty list has the same result.
                                List stops = PlannedPatternDelivery.access$getStops$p(PlannedPatternDelivery.this);
                                if (stops != null) {
                                    int index = 0;
                                    for (Object item : stops) {
                                        // Stop order is one-based.
                                        int order = index + 1;
                                        // Every list element must be a StopPointData, or the cast
                                        // fails during serialization.
                                        StopPointData stopPointData = (StopPointData) item;
                                        // Arrival codes may be absent for a given stop. In that
                                        // case the fare stop code, region code and region number
                                        // are all passed to PatternStop as null.
                                        ArrivaCodes arrivalCodes = stopPointData.getArrivalCodes();
                                        // Each stop is serialized to its own XML string and handed
                                        // to unsafeText in list order, so output order follows the list and
                                        // the order numbers rise with it.
                                        element.unsafeText(new PatternStop(stopPointData.getId(), order, stopPointData.getAddress(),
                                                arrivalCodes != null ? arrivalCodes.getFareStopCode() : null,
                                                arrivalCodes != null ? arrivalCodes.getRegionCode() : null,
                                                arrivalCodes != null ? arrivalCodes.getRegionNumber() : null).toXml());
                                        // Setting index to order advances the counter, so stops
                                        // [A, B, C] are written with orders 1, 2 and 3.
                                        index = order;
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }));
    }
}

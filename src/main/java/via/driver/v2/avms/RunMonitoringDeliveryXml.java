/*
 * Builds a RunMonitoringDelivery XML document for a vehicle's current run from a driver number, a
 * vehicle journey reference and a dead-run flag. toXml reads the clock once, then passes a chain
 * of nested builder blocks to XmlBuilderKt.xml. Each block adds child elements to the node it
 * receives and hands new blocks down for their content. The dead-run flag decides the
 * PatternRunType and RunState texts and whether both references are replaced by 0. The built
 * document is returned through toTrimmedString.
 */
package via.driver.v2.avms;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.redundent.kotlin.xml.XmlBuilderKt;
import via.driver.v2.analytics.StringTrimKt;
import via.driver.v2.siri.XmlDeclaration;

public final class RunMonitoringDeliveryXml implements XmlSerializable {
	/**
	 * May be null, in which case DriverNumber is written as 0.
	 */
	private final String driverNumber;
	private final String vehicleJourneyRef;
	/**
	 * When true, both DriverNumber and VehicleJourneyRef are written as 0, whatever their stored
	 * values.
	 */
	private final boolean deadRun;

	public RunMonitoringDeliveryXml(String driverNumber, String vehicleJourneyRef, boolean deadRun) {
		this.driverNumber = driverNumber;
		this.vehicleJourneyRef = vehicleJourneyRef;
		this.deadRun = deadRun;
	}

	/**
	 * These static accessors take the instance explicitly so the deeply nested blocks can read the
	 * private fields through RunMonitoringDeliveryXml.this.
	 */
	public static final String getDriverNumber(RunMonitoringDeliveryXml runMonitoringDeliveryXml) {
		return runMonitoringDeliveryXml.driverNumber;
	}

	public static final String getVehicleJourneyRef(RunMonitoringDeliveryXml runMonitoringDeliveryXml) {
		return runMonitoringDeliveryXml.vehicleJourneyRef;
	}

	public static final boolean isDeadRun(RunMonitoringDeliveryXml runMonitoringDeliveryXml) {
		return runMonitoringDeliveryXml.deadRun;
	}

	@Override
	public String toXml() {
		// This is read once before building, and RecordedAtTimeBody captures this local, so the
		// document carries a single fixed timestamp.
		final long currentTimeMillis = System.currentTimeMillis();
		class RunMonitoringDeliveryBody extends Lambda implements Function1 {
			public final void render(org.redundent.kotlin.xml.Node builder) {
				// The shared declaration attributes become a document-level xml processing
				// instruction; copyOf hands the varargs parameter a fresh array of equal length.
				Pair<String, String>[] attributes = XmlDeclaration.getAttributes();
				builder.globalProcessingInstruction("xml", Arrays.copyOf(attributes, attributes.length));
				MonitoredRunStateBody monitoredRunState = new MonitoredRunStateBody();
				// MonitoredRunState is the only element placed directly under the
				// RunMonitoringDelivery root.
				builder.invoke("MonitoredRunState", new Pair[0], monitoredRunState);
			}

			@Override
			public Object invoke(Object builder) {
				render((org.redundent.kotlin.xml.Node) builder);
				return Unit.INSTANCE;
			}

			RunMonitoringDeliveryBody() {
				super(1);
			}

			class MonitoredRunStateBody extends Lambda implements Function1 {
				public final void render(org.redundent.kotlin.xml.Node monitoredRunState) {
					// Children appear in call order: RecordedAtTime, MonitoredBlockRef (always 0),
					// CurrentRunInfo, Extensions.
					RecordedAtTimeBody recordedAtTimeBody = new RecordedAtTimeBody();
					monitoredRunState.invoke("RecordedAtTime", new Pair[0], recordedAtTimeBody);
					ZeroMonitoredBlockRef monitoredBlockRef = ZeroMonitoredBlockRef.INSTANCE;
					monitoredRunState.invoke("MonitoredBlockRef", new Pair[0], monitoredBlockRef);
					CurrentRunInfoBody currentRunInfoBody = new CurrentRunInfoBody();
					monitoredRunState.invoke("CurrentRunInfo", new Pair[0], currentRunInfoBody);
					ExtensionsBody extensionsBody = new ExtensionsBody();
					monitoredRunState.invoke("Extensions", new Pair[0], extensionsBody);
				}

				@Override
				public Object invoke(Object builder) {
					render((org.redundent.kotlin.xml.Node) builder);
					return Unit.INSTANCE;
				}

				MonitoredRunStateBody() {
					super(1);
				}

				class RecordedAtTimeBody extends Lambda implements Function1 {
					public final void render(org.redundent.kotlin.xml.Node receiver) {
						// The millisecond value is boxed to Long because the shared format is
						// called with an Object argument.
						String formattedTime = IsoTimeFormats.getDateTimeFormat().format(Long.valueOf(currentTimeMillis));
						receiver.text(formattedTime);
					}

					@Override
					public Object invoke(Object receiver) {
						render((org.redundent.kotlin.xml.Node) receiver);
						return Unit.INSTANCE;
					}

					RecordedAtTimeBody() {
						super(1);
					}
				}
				class CurrentRunInfoBody extends Lambda implements Function1 {
					public final void render(org.redundent.kotlin.xml.Node receiver) {
						// Children appear in call order: RunState, PatternRunType,
						// JourneyPatternRef (always 0), VehicleJourneyRef.
						RunStateBody runStateBody = new RunStateBody();
						receiver.invoke("RunState", new Pair[0], runStateBody);
						PatternRunTypeBody patternRunTypeBody = new PatternRunTypeBody();
						receiver.invoke("PatternRunType", new Pair[0], patternRunTypeBody);
						ZeroJourneyPatternRef journeyPatternRef = ZeroJourneyPatternRef.INSTANCE;
						receiver.invoke("JourneyPatternRef", new Pair[0], journeyPatternRef);
						VehicleJourneyRefBody vehicleJourneyRefBody = new VehicleJourneyRefBody();
						receiver.invoke("VehicleJourneyRef", new Pair[0], vehicleJourneyRefBody);
					}

					@Override
					public Object invoke(Object receiver) {
						render((org.redundent.kotlin.xml.Node) receiver);
						return Unit.INSTANCE;
					}

					CurrentRunInfoBody() {
						super(1);
					}

					class PatternRunTypeBody extends Lambda implements Function1 {
						public final void render(org.redundent.kotlin.xml.Node builder) {
							// For example, deadRun true gives DeadRunPattern and deadRun false
							// gives ServiceJourneyPattern.
							builder.text(isDeadRun(RunMonitoringDeliveryXml.this) ? "DeadRunPattern" : "ServiceJourneyPattern");
						}

						@Override
						public Object invoke(Object builder) {
							render((org.redundent.kotlin.xml.Node) builder);
							return Unit.INSTANCE;
						}

						PatternRunTypeBody() {
							super(1);
						}
					}
					class VehicleJourneyRefBody extends Lambda implements Function1 {
						public final void render(org.redundent.kotlin.xml.Node builder) {
							// Dead runs and missing references are reported as "0".
							String value;
							// Because of short-circuiting, the reference is not read on dead runs.
							// For example, deadRun false with reference J12 gives J12, while an
							// empty non-null reference is written as empty text.
							if (isDeadRun(RunMonitoringDeliveryXml.this) || (value = getVehicleJourneyRef(RunMonitoringDeliveryXml.this)) == null) {
								value = "0";
							}
							builder.text(value);
						}

						@Override
						public Object invoke(Object builder) {
							render((org.redundent.kotlin.xml.Node) builder);
							return Unit.INSTANCE;
						}

						VehicleJourneyRefBody() {
							super(1);
						}
					}
					class RunStateBody extends Lambda implements Function1 {
						public final void render(org.redundent.kotlin.xml.Node builder) {
							// For example, deadRun true gives DeadRun, and otherwise RunPattern.
							builder.text(isDeadRun(RunMonitoringDeliveryXml.this) ? "DeadRun" : "RunPattern");
						}

						@Override
						public Object invoke(Object builder) {
							render((org.redundent.kotlin.xml.Node) builder);
							return Unit.INSTANCE;
						}

						RunStateBody() {
							super(1);
						}
					}
				}

				class ExtensionsBody extends Lambda implements Function1 {
					public final void render(org.redundent.kotlin.xml.Node receiver) {
						RunMonitoringLogonInfoBody loginInfo = new RunMonitoringLogonInfoBody();
						// Extensions holds the logon info with the driver number, followed by the
						// fare collection, whose content ModesBlock fixes as Modes/Mode On.
						receiver.invoke("RunMonitoringLogonInfo", new Pair[0], loginInfo);
						ModesBlock fareCollectionBody = ModesBlock.INSTANCE;
						receiver.invoke("RunMonitoringFareCollection", new Pair[0], fareCollectionBody);
					}

					@Override
					public Object invoke(Object receiver) {
						render((org.redundent.kotlin.xml.Node) receiver);
						return Unit.INSTANCE;
					}

					ExtensionsBody() {
						super(1);
					}

					class RunMonitoringLogonInfoBody extends Lambda implements Function1 {
						public final void render(org.redundent.kotlin.xml.Node ext) {
							// This is declared inside render, so a fresh DriverNumberBody is made
							// each time the logon info is rendered.
							class DriverNumberBody extends Lambda implements Function1 {
								public final void render(org.redundent.kotlin.xml.Node builder) {
									// Dead runs and missing driver numbers are reported as "0".
									String value;
									// This applies the same short-circuit rule as
									// VehicleJourneyRef: a non-null driver number such as 4711 is
									// written only when deadRun is false.
									if (isDeadRun(RunMonitoringDeliveryXml.this) || (value = getDriverNumber(RunMonitoringDeliveryXml.this)) == null) {
										value = "0";
									}
									builder.text(value);
								}

								@Override
								public Object invoke(Object builder) {
									render((org.redundent.kotlin.xml.Node) builder);
									return Unit.INSTANCE;
								}

								DriverNumberBody() {
									super(1);
								}
							}
							DriverNumberBody driverNumberBody = new DriverNumberBody();
							ext.invoke("DriverNumber", new Pair[0], driverNumberBody);
						}

						@Override
						public Object invoke(Object ext) {
							render((org.redundent.kotlin.xml.Node) ext);
							return Unit.INSTANCE;
						}

						RunMonitoringLogonInfoBody() {
							super(1);
						}
					}
				}
			}
		}

		// Null is passed for the three optional arguments between the root name and the body, and
		// the body chain runs inside this call.
		return StringTrimKt.toTrimmedString(XmlBuilderKt.xml("RunMonitoringDelivery", null, null, null, new RunMonitoringDeliveryBody()));
	}
}

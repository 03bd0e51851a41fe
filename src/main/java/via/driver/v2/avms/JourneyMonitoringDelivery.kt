package via.driver.v2.avms

import org.redundent.kotlin.xml.xml
import via.driver.v2.analytics.StringTrimKt
import via.driver.v2.siri.XmlDeclaration
import via.driver.viewmodel.stops.StopPointData
import via.driver.viewmodel.stops.StopPointEtaData

/**
 * The JourneyMonitoringDelivery of the AVMS server: the vehicle's journey on its pattern and one
 * MonitoredCall per stop with its expected arrival. A hidden (no trip) delivery reports "0" refs.
 */
class JourneyMonitoringDelivery(
    private val vehicleRef: String?,
    private val patternRef: String?,
    private val stops: List<StopPointData>?,
    private val stopsEta: List<StopPointEtaData>?,
    private val hidden: Boolean,
) : XmlSerializable {
    override fun toXml(): String {
        val now = System.currentTimeMillis()
        return StringTrimKt.toTrimmedString(xml("JourneyMonitoringDelivery") {
            globalProcessingInstruction("xml", *XmlDeclaration.attributes)
            "MonitoredJourney" {
                "RecordedAtTime" { -IsoTimeFormats.getDateTimeFormat().format(now) }
                "VehicleRef" { -(vehicleRef ?: "0") }
                "PatternRef" { -(if (hidden) "0" else patternRef ?: "0") }
                "OperatingDayDate" { -IsoTimeFormats.getDateFormat().format(now) }
                "MonitoredCalls" {
                    if (!hidden) {
                        stops?.forEachIndexed { index, stop ->
                            val arriveTs = stopsEta?.firstOrNull { it.id == stop.id }?.arriveTs
                            "MonitoredCall" {
                                "StopPointRef" { -stop.id }
                                "Order" { -(index + 1).toString() }
                                "StopPointName" { -stop.address }
                                "ExpectedArrivalTime" {
                                    -(arriveTs?.let { IsoTimeFormats.getDateTimeFormat().format(it) } ?: "")
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}

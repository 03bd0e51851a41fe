package via.driver.v2.avms

import org.redundent.kotlin.xml.xml
import via.driver.v2.analytics.StringTrimKt
import via.driver.v2.siri.XmlDeclaration
import via.driver.viewmodel.stops.StopPointData

/**
 * The PatternMonitoringDelivery of the AVMS server: where the vehicle stands on its pattern (the
 * next stop and its order). A hidden (no trip) delivery reports "0" refs.
 */
class PatternMonitoringDelivery(
    private val vehicleRef: String?,
    private val patternRef: String?,
    private val stops: List<StopPointData>?,
    private val hidden: Boolean,
) : XmlSerializable {
    override fun toXml(): String {
        val next = if (hidden) null else stops?.firstOrNull()
        return StringTrimKt.toTrimmedString(xml("PatternMonitoringDelivery") {
            globalProcessingInstruction("xml", *XmlDeclaration.attributes)
            "MonitoredPatternState" {
                "RecordedAtTime" { -IsoTimeFormats.getDateTimeFormat().format(System.currentTimeMillis()) }
                "VehicleRef" { -(vehicleRef ?: "0") }
                "PatternRef" { -(if (hidden) "0" else patternRef ?: "0") }
                "NextStopPointRef" { -(next?.id ?: "0") }
                "NextStopPointOrder" { -(if (next == null) "0" else "1") }
                "NextStopPointName" { -(next?.address ?: "N/A") }
            }
        })
    }
}

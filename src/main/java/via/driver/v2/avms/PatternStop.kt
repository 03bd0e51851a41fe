package via.driver.v2.avms

import org.redundent.kotlin.xml.xml

/**
 * One PatternStop of a PlannedPatternDelivery: the stop, its one-based order, its name and the
 * stop's fare codes under Extensions.
 */
class PatternStop(
    private val stopPointRef: String,
    private val order: Int,
    private val name: String?,
    private val fareStopCode: String?,
    private val regionCode: String?,
    private val regionNumber: Int?,
) : XmlSerializable {
    override fun toXml(): String = xml("PatternStop") {
        "StopPointRef" { -stopPointRef }
        "Order" { -order.toString() }
        "StopPointName" { -(name ?: "N/A") }
        "StopPointTtsName" { -(name ?: "N/A") }
        "Extensions" {
            "PatternStopFareCollection" {
                "FareStopCode" { -(fareStopCode ?: "0") }
                "RegionCode" { -(regionCode ?: "0") }
                "RegionNumber" { -(regionNumber?.toString() ?: "0") }
            }
        }
    }.toString(false)
}

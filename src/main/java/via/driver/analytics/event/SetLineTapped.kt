/*
 * Concrete set-line event that forwards all four ids unchanged to SetLineBaseEvent.
 */
package via.driver.analytics.event

class SetLineTapped(
    lineId: String,
    tripId: String?,
    firstStopId: String?,
    lastStopId: String?
) : SetLineBaseEvent(lineId, tripId, firstStopId, lastStopId)

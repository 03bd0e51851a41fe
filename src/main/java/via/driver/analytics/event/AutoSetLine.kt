/*
 * Passes line, trip, first and last stop ids unchanged to SetLineBaseEvent.
 */
package via.driver.analytics.event

class AutoSetLine(lineId: String, tripId: String?, firstStopId: String?, lastStopId: String?) : SetLineBaseEvent(lineId, tripId, firstStopId, lastStopId)

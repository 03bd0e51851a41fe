/*
 * Holds the nullable RequestStatus returned for a spontaneous break request.
 */
package via.driver.v2.network.plan

import via.driver.v2.breaks.RequestStatus

data class SpontaneousBreakResponse(
    val status: RequestStatus?
)

/*
 * Holds one break RequestStatus, which may be null.
 */
package via.driver.v2.network.plan

import via.driver.v2.breaks.RequestStatus

data class SpontaneousBreak(
    val status: RequestStatus?
)

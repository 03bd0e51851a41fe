/*
 * Navigation section of HeartbeatResponse; adds etaChangedSignificantlyTs to the inherited id and
 * status fields.
 */
package via.driver.v2.network.plan

data class HeartbeatNavigationResponseData(
    override val id: String?,
    override val requestStatus: HeartBeatRequestStatus,
    val etaChangedSignificantlyTs: Double
) : HeartBeatResponseData()

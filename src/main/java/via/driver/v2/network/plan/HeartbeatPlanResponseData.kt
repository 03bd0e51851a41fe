/*
 * Plan section of HeartbeatResponse; adds planUpdateTs to the inherited id and status.
 */
package via.driver.v2.network.plan

data class HeartbeatPlanResponseData(
    override val id: String?,
    override val requestStatus: HeartBeatRequestStatus,
    val planUpdateTs: Double
) : HeartBeatResponseData()

/*
 * Heartbeat pacing in seconds for high, normal and low frequency, each optional.
 */
package via.driver.v2.network.plan

data class HeartbeatConfigResponse(
    val id: String?,
    val highFrequencyPaceInSecs: Int?,
    val normalFrequencyPaceInSecs: Int?,
    val lowFrequencyPaceInSecs: Int?
)

/*
 * Base type for heartbeat replies: an optional id plus a required outcome.
 */
package via.driver.v2.network.plan

abstract class HeartBeatResponseData {
    abstract val id: String?
    abstract val requestStatus: HeartBeatRequestStatus
}

/*
 * Names the two stop transitions, arriving at and departing from.
 */
package via.driver.v2.network.plan

enum class StopUpdateStatusType {
    ARRIVED,
    DEPARTED
}

/*
 * Says whether a rider count change is for riders picked up or riders dropped off.
 */
package via.driver.analytics.event

enum class RiderCountAction {
    PICKED_UP,
    DROPPED_OFF,
}

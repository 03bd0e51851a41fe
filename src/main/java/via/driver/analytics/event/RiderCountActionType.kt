/*
 * Gives the plus or minus direction of a change, used with RiderCountAction in RiderCountUpdated.
 */
package via.driver.analytics.event

enum class RiderCountActionType {
    PLUS,
    MINUS,
}

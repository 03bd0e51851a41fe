/*
 * Two trigger values that LeaveStationButtonTapped carries in its trigger field.
 */
package via.driver.v2.analytics.events

enum class LeaveStationButtonTrigger {
  MORE_OPTIONS,
  MAIN,
}

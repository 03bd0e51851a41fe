/*
 * Reasons a plate was preselected, each giving a fixed string through analyticsValue, which reads
 * the private reason.
 */
package via.driver.v2.analytics.events

enum class PlatePreChosenReason(private val reason: String) {
  LOCKED_PLATE("locked_plate"),
  ONE_AVAILABLE_PLATE("only_one_available_shift"),
  LAST_USED_PLATE_SAVED("last_used_plate_saved");

  val analyticsValue: String
    get() = reason
}

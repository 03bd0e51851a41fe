/*
 * Lists the kinds of on-screen notification, each paired with the lowercase string that analytics
 * reports for it.
 */
package via.driver.v2.analytics.events

enum class NotificationType(
    val analyticsName: String
) {
    /**
     * Each analytics name is the constant's name in lowercase, so NEXT_PICKUP_ADDED is reported as
     * next_pickup_added.
     */
    NEXT_PICKUP_ADDED("next_pickup_added"),
    LATER_PICKUP_ADDED("later_pickup_added"),
    NEXT_PICKUP_CANCELLED("next_pickup_cancelled"),
    LATER_PICKUP_CANCELLED("later_pickup_cancelled"),
    NEXT_RIDE_HEADS_UP("next_ride_heads_up"),
    SILENT_ALARM("silent_alarm"),

    REQUEST_BREAK_ADDED("request_break_added"),
    REQUEST_BREAK_FAILED("request_break_failed"),

    SWITCH_SHIFT_SUCCESS("switch_shift_success"),
    SWITCH_SHIFT_FAILED("switch_shift_failed"),

}

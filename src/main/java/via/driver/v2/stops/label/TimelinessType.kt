/*
 * Timeliness categories, each with the string sent as its analytics value.
 */
package via.driver.v2.stops.label

enum class TimelinessType(val analyticsValue: String) {
    Early("Early"),
    Late("Late"),
    ExtremelyLate("ExtremelyLate"),
    None("None")
}

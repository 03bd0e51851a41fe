/*
 * Per-stop record, not itself an event, which UpcomingStopsScreenDisplayed collects into its list.
 */
package via.driver.v2.analytics.events

data class UpcomingStopsAnalyticsData(
    val stopPointId: String?,
    val timelinessType: String,
    val timeDifference: Int,
    val isApplicableForTimeliness: Boolean
)

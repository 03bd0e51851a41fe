/*
 * Analytics event for a failed drmId request, tagged with optional uuid.
 */
package via.driver.analytics.event

data class OnDrmIdRequestFailed(
    val uuid: String?
) : BaseAnalyticsEvent()

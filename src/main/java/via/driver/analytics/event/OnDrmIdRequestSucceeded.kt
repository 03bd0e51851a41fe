/*
 * Analytics event for a succeeded drmId request, with uuid and non-null drmId.
 */
package via.driver.analytics.event

data class OnDrmIdRequestSucceeded(
    val uuid: String?,
    val drmId: String
) : BaseAnalyticsEvent()

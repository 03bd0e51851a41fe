/*
 * Analytics event with one notification_type field, which may be null.
 */
package via.driver.analytics.event

data class BackgroundNotificationDisplayed(
    val notification_type: String?
) : BaseAnalyticsEvent()

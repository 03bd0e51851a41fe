/*
 * Event data for a successful plate set, holding only a nullable uuid.
 */
package via.driver.analytics.event

data class SuccessfulSetPlate(val uuid: String?) : BaseAnalyticsEvent()

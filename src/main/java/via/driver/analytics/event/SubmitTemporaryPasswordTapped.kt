/*
 * Event data for the temporary-password submit tap, holding only a nullable uuid.
 */
package via.driver.analytics.event

data class SubmitTemporaryPasswordTapped(val uuid: String?) : BaseAnalyticsEvent()

/*
 * Event data for the password submit tap, holding only a nullable uuid.
 */
package via.driver.analytics.event

data class SubmitPasswordTapped(val uuid: String?) : BaseAnalyticsEvent()

/*
 * Event data for the new-password submit tap, holding only a nullable uuid.
 */
package via.driver.analytics.event

data class SubmitNewPasswordTapped(val uuid: String?) : BaseAnalyticsEvent()

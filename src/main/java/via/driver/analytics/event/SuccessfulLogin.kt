/*
 * Event data for a successful login, holding only a nullable uuid.
 */
package via.driver.analytics.event

data class SuccessfulLogin(val uuid: String?) : BaseAnalyticsEvent()

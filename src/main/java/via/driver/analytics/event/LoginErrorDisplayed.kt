/*
 * Analytics event that records a login error's screen and message, with an optional uuid.
 */
package via.driver.analytics.event

data class LoginErrorDisplayed(val uuid: String?, val screen: String, val errorMessage: String) : BaseAnalyticsEvent()

/*
 * Analytics event that names the chosen login type, with an optional uuid.
 */
package via.driver.analytics.event

data class LoginTypeChosen(val uuid: String?, val type: String) : BaseAnalyticsEvent()

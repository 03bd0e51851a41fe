/*
 * Analytics event, with an optional uuid, sent when login method selection is allowed.
 */
package via.driver.analytics.event

data class LoginV3MethodSelectionAllowed(val uuid: String?) : BaseAnalyticsEvent()

/*
 * Analytics event for a forgot-password tap, carrying an optional uuid.
 */
package via.driver.analytics.event

data class ForgotPasswordTapped(val uuid: String?) : BaseAnalyticsEvent()

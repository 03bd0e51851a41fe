/*
 * Analytics event whose only payload is a nullable uuid.
 */
package via.driver.analytics.event

data class PasswordlessPlateTapItMyselfTapped(val uuid: String?) : BaseAnalyticsEvent()

/*
 * Deep-link analytics event that holds a single string giving the link type.
 */
package via.driver.analytics.event

data class DeepLinkAnalytics(val type: String) : BaseAnalyticsEvent()

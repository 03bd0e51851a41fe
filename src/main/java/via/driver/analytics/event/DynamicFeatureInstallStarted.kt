/*
 * Analytics event that carries the optional module names when a dynamic feature install starts.
 */
package via.driver.analytics.event

data class DynamicFeatureInstallStarted(val modules: String?) : BaseAnalyticsEvent()

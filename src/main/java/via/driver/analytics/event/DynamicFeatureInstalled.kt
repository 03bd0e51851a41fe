/*
 * Analytics event that carries the optional module names of an installed dynamic feature.
 */
package via.driver.analytics.event

data class DynamicFeatureInstalled(val modules: String?) : BaseAnalyticsEvent()

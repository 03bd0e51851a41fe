/*
 * Records a requested dynamic feature install, with the modules as one optional string.
 */
package via.driver.analytics.event

data class DynamicFeatureInstallRequested(val modules: String?) : BaseAnalyticsEvent()

/*
 * Records a retried dynamic feature install, with the modules as one optional string.
 */
package via.driver.analytics.event

data class DynamicFeatureInstallRetry(val modules: String?) : BaseAnalyticsEvent()

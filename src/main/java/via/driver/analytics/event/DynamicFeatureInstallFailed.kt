/*
 * Records a failed dynamic feature install, with the modules as one optional string.
 */
package via.driver.analytics.event

data class DynamicFeatureInstallFailed(val modules: String?) : BaseAnalyticsEvent()

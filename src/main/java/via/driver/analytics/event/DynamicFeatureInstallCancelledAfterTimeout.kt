/*
 * Records a dynamic feature install cancelled after a timeout, with the modules and the state it
 * was stuck at.
 */
package via.driver.analytics.event

data class DynamicFeatureInstallCancelledAfterTimeout(
    val modules: String?,
    val stuckAtState: String?,
) : BaseAnalyticsEvent()

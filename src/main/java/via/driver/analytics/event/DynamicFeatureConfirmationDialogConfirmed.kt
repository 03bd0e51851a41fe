/*
 * Records that the dynamic feature confirmation dialog was confirmed, with its optional modules
 * string.
 */
package via.driver.analytics.event

data class DynamicFeatureConfirmationDialogConfirmed(val modules: String?) : BaseAnalyticsEvent()

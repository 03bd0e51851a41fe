/*
 * Records that the dynamic feature confirmation dialog was cancelled, with its optional modules
 * string.
 */
package via.driver.analytics.event

data class DynamicFeatureConfirmationDialogCancelled(
    val modules: String?,
) : BaseAnalyticsEvent()

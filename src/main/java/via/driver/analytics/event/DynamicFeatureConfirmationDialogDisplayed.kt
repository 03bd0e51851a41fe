/*
 * Records that the dynamic feature confirmation dialog was displayed, with its optional modules
 * string.
 */
package via.driver.analytics.event

data class DynamicFeatureConfirmationDialogDisplayed(
    val modules: String?
) : BaseAnalyticsEvent()

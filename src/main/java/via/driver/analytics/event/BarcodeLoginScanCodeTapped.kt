/*
 * Analytics event with a nullable uuid, shaped like BarcodeLoginEnterManuallyTapped.
 */
package via.driver.analytics.event

data class BarcodeLoginScanCodeTapped(val uuid: String?) : BaseAnalyticsEvent()

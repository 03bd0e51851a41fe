/*
 * Records action type, whether the scan was manual, the scanned id and an optional uuid.
 */
package via.driver.analytics.event

data class BarcodeLoginIdScanned(val actionType: String, val manualScan: Boolean, val scannedId: String, val uuid: String?) : BaseAnalyticsEvent()

/*
 * Data event for closing the update popup that holds the minimum supported version and popup type
 * as strings.
 */
package via.driver.analytics.event

data class UpdateAppVersionPopUpClosed(val minSupportedVersion: String, val popUpType: String) : BaseAnalyticsEvent() {

}

/*
 * Data event for confirming the update popup that holds the minimum supported version and popup
 * type as strings.
 */
package via.driver.analytics.event

data class UpdateAppVersionPopUpConfirmed(val minSupportedVersion: String, val popUpType: String) : BaseAnalyticsEvent() {

}

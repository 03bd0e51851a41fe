/*
 * Data event for declining the update popup that holds the minimum supported version and popup
 * type as strings.
 */
package via.driver.analytics.event

data class UpdateAppVersionPopUpDeclined(val minSupportedVersion: String, val popUpType: String) : BaseAnalyticsEvent() {

}

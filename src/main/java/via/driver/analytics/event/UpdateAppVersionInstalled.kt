/*
 * Data event for an installed app update that holds the minimum supported version and popup type
 * as strings.
 */
package via.driver.analytics.event

data class UpdateAppVersionInstalled(val minSupportedVersion: String, val popUpType: String) : BaseAnalyticsEvent() {

}

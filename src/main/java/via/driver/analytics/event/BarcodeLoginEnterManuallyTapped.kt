/*
 * Analytics event carrying only a nullable uuid, which drives its equality.
 */
package via.driver.analytics.event

data class BarcodeLoginEnterManuallyTapped(val uuid: String?): BaseAnalyticsEvent()

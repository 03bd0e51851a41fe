/*
 * Analytics event that notes whether background location permission was held when the foreground
 * service started.
 */
package via.driver.analytics.event

data class ForegroundServiceStarted(val hasBackgroundLocationPermission: Boolean)
    : BaseAnalyticsEvent()

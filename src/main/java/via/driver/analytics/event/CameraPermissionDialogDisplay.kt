/*
 * Analytics event recorded when the camera permission dialog is displayed, with an optional uuid.
 */
package via.driver.analytics.event

data class CameraPermissionDialogDisplay(
    val uuid: String?
) : BaseAnalyticsEvent()

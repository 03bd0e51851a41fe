/*
 * Confirmed no-show reason event; reason defaults null, warning flag false.
 */
package via.driver.analytics.event

class NoShowReasonConfirmed(
    val stopPointId: String?,
    val taskId: String?,
    val reason: String? = null,
    val isEarlyNoShowWarningVisible: Boolean? = false
) : BaseAnalyticsEvent()

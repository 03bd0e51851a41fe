/*
 * Analytics event for one rider count change, pairing the action with its plus or minus direction.
 */
package via.driver.analytics.event

data class RiderCountUpdated(
    val stopId: String?,
    val action: RiderCountAction,
    val actionType: RiderCountActionType,
    val riderType: String,
    val disabledTap: Boolean,
) : BaseAnalyticsEvent()

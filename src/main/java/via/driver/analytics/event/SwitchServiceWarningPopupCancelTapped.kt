/*
 * Analytics event for cancelling the switch-service warning popup that forwards screen and city id
 * to its base.
 */
package via.driver.analytics.event

class SwitchServiceWarningPopupCancelTapped(
    eventScreen: String,
    selectedCityId: Int
) : SwitchServiceAnalyticsBase(
    eventScreen = eventScreen,
    selectedCityId = selectedCityId)

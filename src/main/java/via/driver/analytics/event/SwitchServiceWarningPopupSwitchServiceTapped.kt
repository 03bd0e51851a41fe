/*
 * Analytics event for confirming a switch in the warning popup that forwards screen and city id to
 * its base.
 */
package via.driver.analytics.event

class SwitchServiceWarningPopupSwitchServiceTapped(
    eventScreen: String,
    selectedCityId: Int
) : SwitchServiceAnalyticsBase(
    eventScreen = eventScreen,
    selectedCityId = selectedCityId)

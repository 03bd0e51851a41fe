/*
 * Analytics event for a switch-service button tap that passes screen and city id unchanged to its
 * base.
 */
package via.driver.analytics.event

class SwitchServiceButtonTapped(
    eventScreen: String,
    selectedCityId: Int
) : SwitchServiceAnalyticsBase(
    eventScreen = eventScreen,
    selectedCityId = selectedCityId)

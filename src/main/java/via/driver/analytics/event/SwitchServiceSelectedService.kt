/*
 * Analytics event for a selected service that forwards screen and city id unchanged to
 * SwitchServiceAnalyticsBase.
 */
package via.driver.analytics.event

class SwitchServiceSelectedService(
    eventScreen: String,
    selectedCityId: Int
) : SwitchServiceAnalyticsBase(
    eventScreen = eventScreen,
    selectedCityId = selectedCityId)

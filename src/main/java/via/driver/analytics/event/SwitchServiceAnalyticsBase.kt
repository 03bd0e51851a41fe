/*
 * An abstract event base giving each subclass a read-only screen string and a city id.
 */
package via.driver.analytics.event


abstract class SwitchServiceAnalyticsBase(
    val eventScreen: String,
    val selectedCityId: Int
) : BaseAnalyticsEvent()

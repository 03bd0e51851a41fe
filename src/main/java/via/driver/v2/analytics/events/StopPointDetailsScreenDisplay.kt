/*
 * Analytics event data class pairing a nullable stop point id with the trigger that displayed its
 * details screen.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class StopPointDetailsScreenDisplay(
    val stopPointId: String?,
    val trigger: DetailsScreenDisplayTrigger,
) : BaseAnalyticsEvent()

/*
 * Event extending BaseAnalyticsEvent that carries only a nullable stop point id.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TimelinessNotificationDetailsTapped(val stopPointId: String?) : BaseAnalyticsEvent()

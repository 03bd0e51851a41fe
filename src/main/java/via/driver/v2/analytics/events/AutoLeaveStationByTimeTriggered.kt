/*
 * Data-only analytics event holding just a nullable stop id, compared by value.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AutoLeaveStationByTimeTriggered(val stopId: String?): BaseAnalyticsEvent()

/*
 * Analytics event whose only field of its own is a nullable stop id.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class EarlyLeaveStationReasonDismissed(val stopId: String?) : BaseAnalyticsEvent()

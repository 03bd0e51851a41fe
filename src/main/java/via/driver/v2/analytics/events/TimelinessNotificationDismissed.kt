/*
 * Data class event holding a nullable stop point id, so instances with equal ids compare equal.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TimelinessNotificationDismissed(val stopPointId: String?) : BaseAnalyticsEvent()

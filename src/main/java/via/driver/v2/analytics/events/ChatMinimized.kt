/*
 * Event with a nullable support title; equality and toString derive from it alone.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ChatMinimized(val supportTitle: String?): BaseAnalyticsEvent()

/*
 * Data-only analytics event holding a nullable stop id, compared by value.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AddRiderButtonTapped(val stopId: String?): BaseAnalyticsEvent()

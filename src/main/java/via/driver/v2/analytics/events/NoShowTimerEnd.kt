/*
 * Analytics event reporting whether a stop point's no-show timer actually ended.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class NoShowTimerEnd(
    val stopPointId: String?, val isTimerEnded: Boolean
) :
    BaseAnalyticsEvent()

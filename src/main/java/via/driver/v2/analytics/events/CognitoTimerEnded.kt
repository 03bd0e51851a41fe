/*
 * Time left defaults to 0L, so callers omitting it must name uuid.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CognitoTimerEnded(val timeLeftInSeconds: Long = 0L,
                             val uuid: String?) : BaseAnalyticsEvent()

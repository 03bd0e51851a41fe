/*
 * Unlike the ended and failed events, time left here has no default.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CognitoTimerRestarted(val timeLeftInSeconds: Long, val uuid: String?) : BaseAnalyticsEvent()

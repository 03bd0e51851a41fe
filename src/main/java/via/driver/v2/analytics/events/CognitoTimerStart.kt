/*
 * Duration is an Int of seconds, not a Long like time-left fields.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CognitoTimerStart(val durationInSeconds: Int, val uuid: String?) : BaseAnalyticsEvent()

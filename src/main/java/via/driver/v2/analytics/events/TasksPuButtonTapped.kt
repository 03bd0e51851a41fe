/*
 * Analytics event data: noShowTimerDurationLeftInSeconds must be given, stopPointId may be null
 * and numOfSearchLetters defaults to null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TasksPuButtonTapped(
    val stopPointId: String?,
    val taskId: String,
    val screen: Screen,
    val noShowTimerDurationLeftInSeconds: Double,
    val numOfSearchLetters: Int? = null
) : BaseAnalyticsEvent()

/*
 * Analytics event carrying the name of the screen that was opened.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class OnScreenOpened(
    val screenName: String,
) : BaseAnalyticsEvent()

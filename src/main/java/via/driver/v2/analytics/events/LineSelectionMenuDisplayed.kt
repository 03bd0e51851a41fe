/*
 * Analytics event recording how many lines the line selection menu showed.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class LineSelectionMenuDisplayed(
    val numberOfLines: Int,
) : BaseAnalyticsEvent()

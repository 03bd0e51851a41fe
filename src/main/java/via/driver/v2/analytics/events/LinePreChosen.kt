package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Analytics event for a line that was chosen in advance, with the reason why.
 */
class LinePreChosen(
    lineName: String?,
    val reason: String,
) : BaseAnalyticsEvent(
    lineName = lineName.orEmpty(),
)

/*
 * Analytics event data class for a students list tap, with an auto-open flag and a plain string
 * trigger.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class StudentsListButtonTapped(
    val isAutoOpen: Boolean,
    val trigger: String
) : BaseAnalyticsEvent()

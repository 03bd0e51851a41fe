package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * An object: the device and shift values are the ones of its first use.
 */
object StartShiftButtonTapped : BaseAnalyticsEvent()

/*
 * Analytics event recording how many plates the plate selection menu showed.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PlateSelectionMenuDisplayed(val numberOfPlates: Int) : BaseAnalyticsEvent()

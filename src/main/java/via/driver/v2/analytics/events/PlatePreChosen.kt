/*
 * Analytics event for a preselected plate, where a null plate number becomes an empty string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class PlatePreChosen(plateNumber: String?, val reason: String) : BaseAnalyticsEvent(plateNumber = plateNumber ?: "")

/*
 * Analytics event that passes the tapped plate number to the base event's plateNumber.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class PlateItemSelectionTapped(plateNumber: String) : BaseAnalyticsEvent(plateNumber = plateNumber)

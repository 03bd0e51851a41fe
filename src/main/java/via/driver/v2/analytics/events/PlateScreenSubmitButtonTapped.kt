/*
 * Analytics event that passes the submitted plate number to the base event's plateNumber.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class PlateScreenSubmitButtonTapped(plateNumber: String) : BaseAnalyticsEvent(plateNumber = plateNumber)

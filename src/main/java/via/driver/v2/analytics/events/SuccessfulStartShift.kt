/*
 * Analytics event for a started shift that passes its values to the base constructor, turning null
 * plate number and line name into empty strings.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class SuccessfulStartShift(plateNumber: String?, lineName: String?, planId: String?) : BaseAnalyticsEvent(planId = planId, plateNumber = plateNumber ?: "", lineName = lineName?: "")

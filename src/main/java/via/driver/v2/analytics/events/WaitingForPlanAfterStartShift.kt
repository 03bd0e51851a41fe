/*
 * Declares no properties and forwards plate number and line name to the base class, with orEmpty
 * replacing each null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class WaitingForPlanAfterStartShift(
    plateNumber: String?,
    lineName: String?
) : BaseAnalyticsEvent(
    plateNumber = plateNumber.orEmpty(),
    lineName = lineName.orEmpty()
)

/*
 * Declares no properties and forwards shift id and plate number to BaseAnalyticsEvent, with
 * orEmpty replacing each null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class VerifyLicensePlateNumberDialogDisplayed(
    shiftId: String?,
    plateNumber: String?
) : BaseAnalyticsEvent(
    shiftId = shiftId.orEmpty(),
    plateNumber = plateNumber.orEmpty()
)

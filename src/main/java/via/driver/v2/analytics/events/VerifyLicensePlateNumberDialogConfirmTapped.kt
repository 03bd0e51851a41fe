/*
 * Declares no properties of its own and passes shift id and plate number to the base class, with
 * nulls turned into empty strings.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class VerifyLicensePlateNumberDialogConfirmTapped(
    shiftId: String?,
    plateNumber: String?
) : BaseAnalyticsEvent(
    shiftId = shiftId.orEmpty(),
    plateNumber = plateNumber.orEmpty()
)

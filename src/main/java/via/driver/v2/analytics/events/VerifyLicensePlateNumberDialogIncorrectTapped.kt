/*
 * Passes shift id and plate number straight to the base constructor, turning nulls into empty
 * strings and declaring no properties of its own.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class VerifyLicensePlateNumberDialogIncorrectTapped(
    shiftId: String?,
    plateNumber: String?
) : BaseAnalyticsEvent(
    shiftId = shiftId.orEmpty(),
    plateNumber = plateNumber.orEmpty()
)

/*
 * Analytics event for a plate submitted automatically in the passwordless flow, carrying vehicle
 * details and the AutoSubmitReason. Two secondary constructors fill it either from a Plate or from
 * a bare plate number.
 */
package via.driver.analytics.event

import via.driver.model.auth.DvjStatus
import via.driver.model.auth.Plate

class PasswordlessPlateAutoSubmit(
    val choosenPlateNumber: String,
    val vanType: String?,
    val vanColor: String?,
    val dvjStatus: DvjStatus?,
    val reason: AutoSubmitReason,
    val uuid: String?
) : BaseAnalyticsEvent() {

    /**
     * Copies plate, vehicle type, colour and dvjStatus from the Plate; uuid must be non-null here.
     */
    constructor(plate: Plate, reason: AutoSubmitReason, uuid: String) : this(
        plate.plate,
        plate.vehicleType,
        plate.color,
        plate.dvjStatus,
        reason,
        uuid)

    /**
     * Bare number leaves van type, colour and dvjStatus null.
     */
    constructor(plateNumber: String, reason: AutoSubmitReason, uuid: String) : this(
        plateNumber,
        null,
        null,
        null,
        reason,
        uuid)

}

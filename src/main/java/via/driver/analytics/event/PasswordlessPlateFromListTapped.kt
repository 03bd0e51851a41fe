/*
 * Analytics event for picking a plate from the passwordless list. It can be built from a full
 * Plate or from just its number.
 */
package via.driver.analytics.event

import via.driver.model.auth.DvjStatus
import via.driver.model.auth.Plate

class PasswordlessPlateFromListTapped(
    val choosenPlateNumber: String,
    val vanType: String?,
    val vanColor: String?,
    val dvjStatus: DvjStatus?,
    val uuid: String?
) : BaseAnalyticsEvent() {

    /**
     * Copies plate, vehicle type, colour and dvjStatus from the Plate.
     */
    constructor(plate: Plate, uuid: String? = null) : this(
        plate.plate,
        plate.vehicleType,
        plate.color,
        plate.dvjStatus,
        uuid
    )

    /**
     * A bare plate string leaves van type, colour and dvjStatus null.
     */
    constructor(plate: String, filter_used: Boolean, uuid: String? = null) : this(
        plate,
        null,
        null,
        null,
        uuid)
}

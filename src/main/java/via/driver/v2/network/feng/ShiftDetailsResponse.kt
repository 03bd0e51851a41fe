/*
 * Response data for a shift: its status, optional type and id, and the assigned vehicle's plate
 * and van id.
 */
package via.driver.v2.network.feng

import via.driver.network.ViaBaseResponse
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.shift.ShiftStatus

data class ShiftDetailsResponse(
    val statusId: String,
    val shiftStatus: ShiftStatus,
    val shiftType: ShiftType?,
    val shiftId: String?,
    val licensePlate: String?,
    val vanId: String?,
) : ViaBaseResponse()

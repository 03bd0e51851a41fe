/*
 * Available-shifts reply: the plates list is nullable, while the shift list is declared non-null.
 */
package via.driver.v2.network.feng

import via.driver.network.ViaBaseResponse
import via.driver.v2.model.shift.AvailableShift

data class AvailableShiftResponse(
    val availablePlates: List<String>?,
    val availableShifts: List<AvailableShift>
): ViaBaseResponse()

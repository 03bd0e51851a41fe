/*
 * Immutable summary of one shift a driver may pick, with its plate.
 */
package via.driver.v2.model.shift

data class AvailableShift(
    val description: String,
    val licensePlate: String,
    val lineId: String?,
    val lineName: String?,
    val shiftId: String,
    val type: ShiftType
) {
}

/*
 * Prebooked shift that is startable from construction and passes its plate number to the base as
 * the license plate, with its own four-string Parcel layout.
 */
package via.driver.v2.model.shift

import android.os.Parcel
import android.os.Parcelable

data class PreBookedShiftData(
    override val shiftId: String,
    override val lineId: String?,
    var plateNumber: String?,
    override val description: String
) : BaseShiftData(shiftType = ShiftType.PREBOOKED, shiftId = shiftId, lineId = lineId, _licensePlate = plateNumber,description = description, canStartShift = true) {

    /**
     * Fields go out in constructor order so createFromParcel can pass the reads straight to the
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shiftId)
        dest.writeString(lineId)
        dest.writeString(plateNumber)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PreBookedShiftData> {
            override fun createFromParcel(maiin: Parcel): PreBookedShiftData {
                // The line id and plate may come back null; shiftId and description may not.
                return PreBookedShiftData(maiin.readString()!!, maiin.readString(), maiin.readString(), maiin.readString()!!)
            }

            override fun newArray(size: Int): Array<PreBookedShiftData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

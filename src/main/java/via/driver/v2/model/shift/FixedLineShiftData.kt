/*
 * Fixed line shift whose type is always FIXED_LINE and which starts as not startable; it writes
 * its own four-string Parcel layout instead of the base one.
 */
package via.driver.v2.model.shift

import android.os.Parcel
import android.os.Parcelable

data class FixedLineShiftData(
    override val shiftId: String,
    override val lineId: String?,
    override val lineName: String?,
    override val description: String
) : BaseShiftData(ShiftType.FIXED_LINE, shiftId, lineId, lineName,description = description, canStartShift = false) {



    /**
     * Type and canStartShift are not written; reading rebuilds them from the constructor defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shiftId)
        dest.writeString(lineId)
        dest.writeString(lineName)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FixedLineShiftData> {
            override fun createFromParcel(maiin: Parcel): FixedLineShiftData {
                // Only shiftId and description must be non-null; the line fields may be null.
                return FixedLineShiftData(maiin.readString()!!, maiin.readString(), maiin.readString(), maiin.readString()!!)
            }

            override fun newArray(size: Int): Array<FixedLineShiftData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

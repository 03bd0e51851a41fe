/*
 * Parcelable record of a fixed line with both its line id and name present, plus the shift it
 * belongs to.
 */
package via.driver.v2.model.shift

import android.os.Parcel
import android.os.Parcelable

/**
 * Fixed Line data class to be created from available shifts
 *
 */


data class FixedLineData(
    val lineId: String,
    val lineName: String,
    val shiftId: String,
    val description: String
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Four strings in a fixed order; createFromParcel reads them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lineId)
        dest.writeString(lineName)
        dest.writeString(shiftId)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FixedLineData> {
            override fun createFromParcel(maiin: Parcel): FixedLineData {
                // Each read asserts non-null, so a Parcel holding a null string here throws.
                return FixedLineData(maiin.readString()!!, maiin.readString()!!, maiin.readString()!!, maiin.readString()!!)
            }

            override fun newArray(size: Int): Array<FixedLineData?> {
                return arrayOfNulls(size)
            }
        }
    }

}

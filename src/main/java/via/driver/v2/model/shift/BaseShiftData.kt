/*
 * Holds the fields shared by the shift kinds and writes them to a Parcel in a fixed order that
 * CREATOR reads back unchanged. Subclasses replace both the write and the CREATOR with their own
 * layouts.
 */
package via.driver.v2.model.shift

import android.os.Parcel
import android.os.Parcelable

/**
 * A base class for shift types. This class contains the common properties between the different shift types
 *
 */

open class BaseShiftData(
    open val shiftType: ShiftType? = null,
    open val shiftId: String? = null,
    open val lineId: String? = null,
    open val lineName: String? = null,
    private var _licensePlate: String? = null,
    open val description: String? = null,
    var canStartShift: Boolean = false
) : Parcelable {

    /**
     * Reads the private constructor value, so a plate given at construction shows here; any set,
     * even null, makes the shift startable only when shiftId is non-null.
     */
    var licensePlate: String? = null
        get() = _licensePlate
        set(value) {
            _licensePlate = value
            field = value
            canStartShift = shiftId != null
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val shiftType = this.shiftType
        // A 1 or 0 flag precedes the name so a null type writes no string, and the reader checks
        // that flag first.
        if (shiftType != null) {
            dest.writeInt(1)
            dest.writeString(shiftType.name)
        } else
            dest.writeInt(0)
        dest.writeString(shiftId)
        dest.writeString(lineId)
        dest.writeString(lineName)
        dest.writeString(_licensePlate)
        dest.writeString(description)
        dest.writeInt(if (this.canStartShift) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseShiftData> {
            override fun createFromParcel(parcel: Parcel): BaseShiftData {

                // Arguments are evaluated in the order written, which matches the write order
                // field by field.
                return BaseShiftData(
                    shiftType = if (parcel.readInt() != 0) ShiftType.valueOf(parcel.readString()!!) else null,
                    shiftId = parcel.readString(),
                    lineId = parcel.readString(),
                    lineName = parcel.readString(),
                    _licensePlate = parcel.readString(),
                    description = parcel.readString(),
                    canStartShift = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BaseShiftData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

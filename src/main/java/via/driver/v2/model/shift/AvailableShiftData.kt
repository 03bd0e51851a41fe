package via.driver.v2.model.shift

import android.os.Parcel
import android.os.Parcelable

/**
 *  Holds the license plates a driver can pick and the available shifts, keyed by string.
 */

data class AvailableShiftData(
    val availablePlates: List<String> = emptyList(),
    val availableShifts: Map<String, BaseShiftData> = emptyMap()
) : Parcelable {
    /*
        Fixed line shifts that have both a line id and a line name, reduced to [FixedLineData]
     */
    val lines: List<FixedLineData>
        get() = availableShifts.values.filterIsInstance<FixedLineShiftData>().filter {
            // Shifts missing either field are dropped rather than mapped.
            null!= it.lineName &&  null != it.lineId
        }.map {
            // Both fields passed the null check above, so these assertions do not throw.
            FixedLineData(it.lineId!!, it.lineName!!, it.shiftId, it.description)
        }

    /*
    Return the shift type, taken from the first available shift (null if there is none or it is of another kind)
     */
    val shiftType: ShiftType?
        get() {
            // Only the first entry in map order decides the type; an empty map gives null.
            return availableShifts.entries.firstOrNull()?.let {
                // This return exits the getter itself, not just the let block.
                return when (it.value) {
                    is FixedLineShiftData -> ShiftType.FIXED_LINE
                    is PreBookedShiftData -> ShiftType.PREBOOKED
                    else -> {
                        null
                    }
                }
            }
        }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(availablePlates)
        // The count goes first so the reader knows how many key and parcelable pairs follow.
        dest.writeInt(availableShifts.size)
        availableShifts.entries.forEach {
            dest.writeString(it.key)
            // writeParcelable records the concrete class name, so reading picks the matching
            // subclass CREATOR.
            dest.writeParcelable(it.value, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableShiftData> = object : Parcelable.Creator<AvailableShiftData> {
            override fun createFromParcel(ins: Parcel): AvailableShiftData {

                val plates = ins.createStringArrayList()
                val mapSize = ins.readInt()
                // LinkedHashMap keeps the entries in the order they were written
                val map: MutableMap<String, BaseShiftData> = LinkedHashMap(mapSize)

                for (i in 1..mapSize) {
                    map[ins.readString()!!] = ins.readParcelable<BaseShiftData>(AvailableShiftData::class.java.classLoader)!!
                }
                return AvailableShiftData(plates.orEmpty(), map)
            }

            override fun newArray(size: Int): Array<AvailableShiftData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

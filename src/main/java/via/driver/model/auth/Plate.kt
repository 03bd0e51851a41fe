/*
 * Holds a vehicle's plate details and flattens them into an Android Parcel as six strings, with
 * the status stored by its enum name. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order.
 */
package via.driver.model.auth

import android.os.Parcel
import android.os.Parcelable

data class Plate(
    val plate: String,
    val dvjStatus: DvjStatus,
    val visualIdentifier: String,
    val color: String,
    val make: String,
    val vehicleType: String?
) : Parcelable {

    /**
     * The write order here must match the reads in createFromParcel. vehicleType alone may be
     * written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plate)
        parcel.writeString(dvjStatus.name)
        parcel.writeString(visualIdentifier)
        parcel.writeString(color)
        parcel.writeString(make)
        parcel.writeString(vehicleType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Plate> {
        override fun createFromParcel(parcel: Parcel): Plate {
            // Every field except vehicleType must read back non-null, and the status name must
            // match a DvjStatus constant, or this throws.
            return Plate(
                parcel.readString()!!,
                DvjStatus.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Plate?> {
            return arrayOfNulls(size)
        }
    }
}

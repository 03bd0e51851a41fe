/*
 * Wraps the result of a location lookup: a state from the nested enum plus an optional Location,
 * with equality set so that non-SUCCESS results compare by state alone.
 */
package via.driver.location

import android.location.Location
import com.google.android.gms.common.api.ApiException

class LocationData(
        val locationResultState: LocationResultState,
        val location: Location? = null,
        apiException: ApiException? = null) {

    /**
     * Non-SUCCESS results are equal whenever their states match, whatever their locations. A
     * SUCCESS result equals only itself, through the identity check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocationData
        // A location in the SUCCESS state never equals another one
        if (other.locationResultState == LocationResultState.SUCCESS || other.locationResultState != locationResultState) return false
        return true
    }

    override fun hashCode(): Int {
        var result = locationResultState.hashCode()
        // For a non-SUCCESS state this gives 32 times the state hash. SUCCESS mixes in the
        // location hash, or 0 when the location is null.
        result = 31 * result + if (locationResultState == LocationResultState.SUCCESS) location?.hashCode() ?: 0 else locationResultState.hashCode()
        return result
    }

    override fun toString(): String {
        return "($locationResultState) with lat ${location?.latitude} long ${location?.longitude}"
    }

    enum class LocationResultState {
        SUCCESS,
        NO_PERMISSION,
        NO_LOCATION,
        SETTINGS_REQUIRED;
    }
}

/*
 * Forwards location, route and shift status updates into the shared InShiftAnalyticsData
 * singleton, where analytics can read the current shift context.
 */
package via.driver.v2.analytics.data

import android.location.Location
import androidx.lifecycle.ViewModel
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.shift.ShiftStatusUiData

class InShiftDataViewModel : ViewModel() {

    private var isOnShift: Boolean = false

    fun onLocationUpdate(location: Location) = InShiftAnalyticsData.setLocation(location)

    fun onNewRoute(routeId: String?) = InShiftAnalyticsData.setRouteId(routeId)

    fun onShiftDetailsUpdate(shiftUiData: ShiftStatusUiData) =
        updateShiftAnalyticsData(shiftUiData)

    /**
     * An active shift copies its details with null strings turned into empty ones, except planId,
     * which stays nullable. An inactive shift clears all analytics data, including location and
     * route.
     */
    private fun updateShiftAnalyticsData(shiftUiData: ShiftStatusUiData) {
        if (shiftUiData.isActive)
            InShiftAnalyticsData.setShiftData(
                shiftUiData.shiftId ?: "",
                shiftUiData.shiftType?.analyticsValue ?: "",
                shiftUiData.planId, shiftUiData.lineId ?: "",
                shiftUiData.lineName ?: "", shiftUiData.licensePlate ?: ""
            )
        else InShiftAnalyticsData.clear()

        isOnShift = shiftUiData.isActive
    }

}

/*
 * Turns the driver's list of upcoming stops into map marker entries, each carrying a change
 * action, and publishes them through LiveData. onStopsUpdate first flags every known marker REMOVE
 * and drops stops lying within 50 m of an earlier kept stop. It then builds a marker for each
 * remaining stop, treating the first as the current one, and marks unchanged markers IGNORE,
 * changed ones UPDATE and new ones ADD. markersById keeps entries across updates, so markers for
 * stops that disappear stay flagged REMOVE until clearMarkerMap empties the map. An inactive shift
 * flags all markers REMOVE and republishes them.
 */
package via.driver.v2.markers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.pelvevan.mapprovider.data.MapMarker

import kotlinx.coroutines.launch

import via.driver.i.change.ChangeAction
import via.driver.location.ResourceUtils
import via.driver.map.viewmodel.BaseViewModel
import via.driver.navigation.RouteUtils
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.viewmodel.stops.StopPointData
import via.viavan.driver.R

class StopsMarkersViewModel : BaseViewModel() {

    private val markersLiveData = MutableLiveData<List<StopPointMarkerData>>()
    val markers: LiveData<List<StopPointMarkerData>>
        get() = markersLiveData

    /**
     * Keyed by stop id. Entries are only dropped by clearMarkerMap, so a vanished stop's entry is
     * published again, flagged REMOVE, on every later publish until the map is cleared.
     */
    private var markersById = mutableMapOf<String, StopPointMarkerData>()

    /**
     * Stores a fresh entry flagged ADD, replacing any entry with the same id.
     */
    private fun addMarker(id: String, markerOptions: MapMarker, iconId: Int) {
        markersById[id] = StopPointMarkerData(
                markerOptions,
                ChangeAction.ADD,
                iconId)
    }

    /**
     * Returns the drawable id alongside the marker so that matchesMarker can compare icons by
     * resource as well as by icon object.
     */
    private fun buildStopMarker(stopPoint: StopPointData,
                                isCurrentStop: Boolean): Pair<MapMarker, Int> {
        val opacity = if (isCurrentStop) 1f else .85f
        val isRiderDone = stopPoint.isRiderPhaseDone()
        // Branches are checked in order: break tasks win over everything, and a stop with no tasks
        // gets the plain stop icon. Pickup and dropoff icons apply only once isRiderPhaseDone
        // holds, so a done stop with both pickups and dropoffs gets the combined icon even if it
        // also has wait tasks.
        val drawableResId =
                when {
                    stopPoint.hasBreakTasks() ->
                        if (isCurrentStop) R.drawable.ic_stop_point_brake else R.drawable.ic_stop_point_future_brake
                    !stopPoint.hasAnyTasks() ->
                        if (isCurrentStop) R.drawable.ic_stop_point_stop else R.drawable.ic_stop_point_future_stop
                    isRiderDone && stopPoint.totalRideTaskAmount.hasBoth() ->
                        if (isCurrentStop) R.drawable.ic_stop_point_do_pu else R.drawable.ic_stop_point_future_do_pu
                    isRiderDone && stopPoint.totalRideTaskAmount.pickupAmount > 0 ->
                        if (isCurrentStop) R.drawable.ic_stop_point_pu else R.drawable.ic_stop_point_future_pu
                    isRiderDone && stopPoint.totalRideTaskAmount.dropoffAmount > 0 ->
                        if (isCurrentStop) R.drawable.ic_stop_point_do else R.drawable.ic_stop_point_future_do
                    stopPoint.hasWaitTasks() ->
                        if (isCurrentStop) R.drawable.ic_stop_point_terminal else R.drawable.ic_stop_point_future_terminal
                    else ->
                        if (isCurrentStop) R.drawable.ic_stop_point_stop else R.drawable.ic_stop_point_future_stop
                }

        val markerOptions = MapMarker(stopPoint.id)
            .apply {
                setPosition(stopPoint.location)
                setLayerId("via_layer_8")
                setAnchor(MapMarker.MarkerAnchor.BOTTOM)
                setAlpha(opacity)
                if (drawableResId != -1) {
                    setIcon(ResourceUtils.getMarkerIcon(drawableResId))
                }
            }
        return Pair(markerOptions, drawableResId)
    }

    // Drops every stop lying closer than 50 m to a stop that is still kept.
    private fun dedupeStops(stopPoints: List<StopPointData>): List<StopPointData> {
        // filtered shrinks as the loop runs, and a stop already removed is skipped as a base, so
        // it cannot remove others. Example: take A, then B 30 m from A, then C 40 m from B but 70
        // m from A. A removes B, B is then skipped, so C is kept.
        var filtered = stopPoints
        for (baseStop in stopPoints) {
            if (filtered.contains(baseStop)) {
                filtered = filtered.filter {
                    val computedLoc = RouteUtils.distanceInMeters(baseStop.location, it.location)
                    // The base stop keeps itself because the first test matches it, whatever its
                    // distance to itself.
                    it == baseStop || computedLoc >= 50.0
                }
            }
        }
        return filtered
    }

    fun clearMarkerMap() {
        markersById.clear()
    }

    /**
     * Any difference in position, layer, alpha, icon id, icon or rotation makes the caller emit
     * UPDATE instead of IGNORE.
     */
    private fun matchesMarker(marker: StopPointMarkerData, newMarkerOptions: MapMarker, newIconId: Int): Boolean {
        return newMarkerOptions.position == marker.markerOptions.position
                && newMarkerOptions.layerId == marker.markerOptions.layerId
                && newMarkerOptions.alpha == marker.markerOptions.alpha
                && marker.iconId == newIconId
                && newMarkerOptions.icon == marker.markerOptions.icon
                && newMarkerOptions.rotation == marker.markerOptions.rotation
    }

    private fun removeAllMarkers() {
        // Flags are changed in place on the stored entries, which are the same objects held in the
        // list published last time.
        markersById.forEach {
            val marker = it.value
            marker.dataDisplayStatus = ChangeAction.REMOVE
        }
    }

    private fun publishMarkers() {
        // The snapshot includes entries flagged REMOVE and IGNORE, so observers must act on each
        // entry's dataDisplayStatus.
        markersLiveData.value = markersById.values.toList()
    }

    fun refreshMarkers() {
        // Re-sets the last list so observers run again. This does nothing before the first
        // publish.
        markersLiveData.value?.let {
            markersLiveData.value = it
        }
    }

    fun onShiftStatusUpdate(shiftStatusUIData: ShiftStatusUiData) {
        // Only an inactive shift clears the markers; an active status leaves them as they are.
        if (!shiftStatusUIData.isActive()) {
            removeAllMarkers()
            publishMarkers()
        }
    }

    fun onStopsUpdate(stopPoints: List<StopPointData>) {
        viewModelScope.launch {
            // Flagging everything REMOVE first means any stop missing from this update is still
            // REMOVE after the loop.
            removeAllMarkers()

            val filteredStops = dedupeStops(stopPoints)

            filteredStops.forEachIndexed { index, stopPoint ->
                val markerData = buildStopMarker(stopPoint, index == 0)
                val marker = markerData.first
                val iconId = markerData.second

                val existingMarker = markersById[stopPoint.id]
                if (existingMarker != null) {
                    // An unchanged marker keeps its entry, which switches from REMOVE to IGNORE.
                    if (matchesMarker(existingMarker, marker, iconId)) {
                        existingMarker.dataDisplayStatus = ChangeAction.IGNORE
                    } else {
                        // A changed marker gets a new entry flagged UPDATE, replacing the old
                        // object.
                        markersById[stopPoint.id] = StopPointMarkerData(
                                marker,
                                ChangeAction.UPDATE,
                                iconId)
                    }
                } else {
                    addMarker(stopPoint.id, marker, iconId)
                }
            }
        }
        // Runs after launch returns and publishes whatever markersById holds at that point.
        publishMarkers()
    }

}

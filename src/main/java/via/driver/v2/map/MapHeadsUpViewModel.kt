/*
 * Keeps the map's current motion transition in LiveData and reports map data refreshes to
 * analytics. Each transition starts at mapStart and ends at either the terminal heads-up end or
 * the timeliness end, in the direction given by toEnd.
 */
package via.driver.v2.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import via.driver.analytics.event.MapDataRefreshed
import via.driver.location.AnalyticsTracker
import via.driver.viewmodel.MotionTransition
import via.viavan.driver.R

class MapHeadsUpViewModel : ViewModel() {

    private val mapStart = R.id.mapStart
    private val mapState = MutableLiveData<MotionTransition>()

    fun getMapState(): LiveData<MotionTransition> = mapState
    fun sendMapDataRefreshed() {
        AnalyticsTracker.getInstance().sendEvent(MapDataRefreshed())
    }

    fun updateTerminalHeadsUp(toEnd: Boolean) {
        // Publishes only when there is no state yet, or when the direction or the end state
        // differs, so repeated calls with the same toEnd don't re-emit to observers.
        // updateTimeliness always emits.
        val updateState = mapState.value?.let { state -> (state.transitionToEnd != toEnd || state.endId != R.id.terminalHeadsUpEnd) } ?: true
        if (updateState) {
            mapState.value = MotionTransition(mapStart, R.id.terminalHeadsUpEnd, toEnd)
        }
    }

    fun updateTimeliness(toEnd: Boolean) {
        mapState.value = MotionTransition(mapStart, R.id.timelinessEnd, toEnd)
    }

}

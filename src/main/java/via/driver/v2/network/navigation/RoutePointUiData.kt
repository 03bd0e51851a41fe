/*
 * Holds one displayable route point with its location, optional ETA, instruction and stop state,
 * and classifies it as a live stop or a turn.
 */
package via.driver.v2.network.navigation

import com.pelvevan.mapprovider.data.GeoPoint
import via.driver.v2.model.PointState
import via.driver.v2.model.navigation.InstructionType
import via.driver.v2.navigation.InstructionUiData

data class RoutePointUiData(
    val id: String,
    val location: GeoPoint,
    private val isStopPoint: Boolean,
    val etaSecondsTs: Double?,
    val instruction: InstructionUiData?,
    val stopState: PointState?
) {

    fun isLiveStopPoint(): Boolean {
        // A null stopState still counts as live.
        return isStopPoint && stopState != PointState.FINISHED
    }


    fun isTurnPoint(): Boolean {
        // A point with no instruction is never a turn.
        return instruction != null && instruction.instructionType != InstructionType.DEFAULT
    }
}

package via.driver.v2.plan

import android.content.Context
import via.driver.v2.network.plan.GetPlanResponse
import via.driver.viewmodel.stops.StopPointData

/**
 * Maps a plan response to the stop points shown to the driver, keeping what the previous stops knew.
 */
interface RegularStopMapper {
    fun mapStops(context: Context, response: GetPlanResponse, planState: PlanState, previousStops: List<StopPointData>?): List<StopPointData>
}

class RegularStopMapperImpl : RegularStopMapper {
    override fun mapStops(context: Context, response: GetPlanResponse, planState: PlanState, previousStops: List<StopPointData>?): List<StopPointData> =
        buildStopPoints(context, response, planState, previousStops)
}

package via.driver.v2.plan

import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.network.plan.GetCurrentRouteResponse
import log.util.Logger2

abstract class PlanViewModel :
        BasePlanViewModel,
        RegularStopMapper by RegularStopMapperImpl() {

    private class RouteCallback(private val navigationChange: PlanState.NavigationChange,
                                private val viewModel: PlanViewModel,
                                private val continuation: kotlin.coroutines.Continuation<Unit>,
                                requestId: String,
                                private val etaThreshold: Double) : ViaCallback<GetCurrentRouteResponse> {
        override fun onSuccess(result: GetCurrentRouteResponse) {
            // Cleared before the plan check, so another ETA request can start even when this route
            // is ignored.
            viewModel.planState.resetEtaRequest()
            // Ids are recorded before the plan check, so a route from another plan still updates
            // them.
            viewModel.updateRouteIds(result.executionPlanId, result.id)
            if (result.isRouteOfPlan(viewModel.planState)) {
                // The route belongs to the current plan, so its id and the new ETA threshold are stored
                viewModel.planState.updateNavigationPlan(result.id, etaThreshold, result.serverReceiptTs)
                viewModel.applyRouteResponse(result, navigationChange)
            } else {
                Logger2.log("Plan Id and route's plan Id don't match, ignoring")
            }
        }

        override fun onError(error: BaseError?) {
            // On failure only the in-flight flag is cleared; navigation state stays as it was.
            viewModel.planState.resetEtaRequest()
        }
    }
}

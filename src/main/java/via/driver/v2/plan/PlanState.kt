/*
 * Keeps the loaded plan's id, flags and ETA, the navigation route id with its ETA threshold, and
 * two atomic flags that each admit a single request until reset. setPlan and updateNavigationPlan
 * overwrite every field of their group, so calling them with no arguments (clearPlan,
 * resetNavigationState) nulls the group. hasOverride and the flags change only through their own
 * setters. The plan mode and the checks built on it are recomputed from the stored flags on every
 * call.
 */
package via.driver.v2.plan

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import via.driver.v2.analytics.TimeUtilsKt.currentTimeSeconds
import via.driver.v2.network.plan.GetPlanResponse
import via.driver.v2.network.plan.PlanFlags
import via.driver.v2.shift.ShiftStatusUiData

// Holds state information about request 'in flight' to prevent duplicate calls
class PlanState {

    var planId: String? = null
        private set
    private var expectedDistance: Double? = null
    private var flags: PlanFlags? = null
    private var etaThreshold: Double? = null
    /**
     * clearPlan leaves this alone, so hasPlanOrOverride can stay true while no plan is loaded.
     */
    private var hasOverride: Boolean = false
    var eta: Double? = null
        private set
    private var navigationPlanId: String? = null
    private val routeRequestInFlight = AtomicBoolean(false)
    private val etaRequestInFlight = AtomicBoolean(false)
    var forced: Boolean = false
        private set

    fun getEtaSeconds(): Double = currentTimeSeconds(eta)

    fun setPlan(planId: String? = null,
                expectedDistance: Double? = null,
                etaTsMs: Double? = null,
                flags: PlanFlags? = null,
                forced: Boolean = false) {
        this.planId = planId
        this.expectedDistance = expectedDistance
        // The stored eta is the given timestamp minus the current time in whole seconds. For
        // example, etaTsMs 1000 with the clock at 940,000 ms gives 1000 − 940 = 60. A null
        // timestamp clears eta.
        this.eta = etaTsMs?.let { etaTs -> etaTs - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) }
        this.flags = flags
        this.forced = forced
    }

    fun updateNavigationPlan(navPlanId: String? = null, locationEta: Double? = null, serverReceiptTsMs: Double?=null) {
        // Both values are replaced together. After resetNavigationState, checkNavigationChange
        // reports any navigation id as changed.
        this.navigationPlanId = navPlanId
        this.etaThreshold = locationEta
        serverReceiptTsMs?.let {
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        }
    }

    fun clearPlan() {
        setPlan()
    }

    fun resetNavigationState() {
        updateNavigationPlan()
    }

    /**
     * With showStopsToDriver true, the mode is REGULAR_STOPS_AND_NAVIGATION whether
     * isRidershipEnabled is true or false. With showStopsToDriver false and ridership true, it is
     * STOPLESS. Any other combination, including missing flags, gives ONLINE.
     */
    fun getPlanMode(): RouteMode = when {
        flags?.showStopsToDriver == true && flags?.isRidershipEnabled == true -> RouteMode.REGULAR_STOPS_AND_NAVIGATION
        flags?.showStopsToDriver == true && flags?.isRidershipEnabled == false -> RouteMode.REGULAR_STOPS_AND_NAVIGATION
        flags?.showStopsToDriver == false && flags?.isRidershipEnabled == true -> RouteMode.STOPLESS
        else -> RouteMode.ONLINE
    }

    // No change is reported while the known ETA threshold has not been exceeded
    fun checkNavigationChange(navigationPlanId: String, serverReceiptTs: Double): NavigationChange? = when {
        this.navigationPlanId != navigationPlanId -> NavigationChange.NAVIGATION_ID_CHANGED
        // With a threshold of 100, a receipt time of 90 or 100 gives null and 120 gives
        // ETA_UPDATE. With no threshold the let yields null, which is not false, so ETA_UPDATE is
        // reported.
        etaThreshold?.let { serverReceiptTs > it } == false -> null
        else -> NavigationChange.ETA_UPDATE
    }

    enum class NavigationChange(val analyticsName: String) {
        /**
         * NavigationId changed
         */
        NAVIGATION_ID_CHANGED("NAVIGATION_ID_CHANGED"),

        /**
         * ETA update
         */
        ETA_UPDATE("ETA_UPDATE")
    }

    fun hasPlanOrOverride() = planId != null || hasOverride

    fun isStopBased() = getPlanMode() != RouteMode.ONLINE

    fun isCurrentPlan(planId: String?) = planId == this.planId

    /**
     * With (false, true) only one caller wins until the matching reset runs; every other attempt
     * returns false.
     */
    fun tryStartRouteRequest(from: Boolean, to: Boolean) = routeRequestInFlight.compareAndSet(from, to)
    fun tryStartEtaRequest(from: Boolean, to: Boolean) = etaRequestInFlight.compareAndSet(from, to)

    fun isRouteRequestInFlight() = routeRequestInFlight.get()

    fun getNavigationPlanId() = navigationPlanId

    fun isStopless() = getPlanMode() == RouteMode.STOPLESS

    fun hasOverrideFlag() = hasOverride

    fun resetRouteRequest() {
        routeRequestInFlight.set(false)
    }

    fun resetEtaRequest() {
        etaRequestInFlight.set(false)
    }

    fun toPlanSnapshot(planResponse: GetPlanResponse): ShiftStatusUiData {
        // The seventh argument is whether the response's plan id differs from planId, so after
        // clearPlan any non-null response id makes it true.
        return ShiftStatusUiData(
            planResponse.shiftStatus,
            planResponse.shiftType,
            planResponse.vehicleId,
            planResponse.planId,
            planResponse.driverId,
            planResponse.licensePlate,
            !(planId == planResponse.planId),
            planResponse.shiftId,
            planResponse.shiftVersionId,
            planResponse.lineName,
            planResponse.lineId)
    }

    fun setOverride(value: Boolean) {
        hasOverride = value
    }

    fun isAutoTaskCompletionEnabled(): Boolean = flags?.enableAutoTaskCompletion ?: true

    /**
     * Example with stored p1 and 5.0: (p1, 5.0) gives false, (p1, 6.0) or (p2, 5.0) gives true,
     * and a null new id is always true.
     */
    fun hasPlanChanged(newPlanId: String?, newExpectedDistance: Double?): Boolean =
            newPlanId == null || planId != newPlanId || expectedDistance != newExpectedDistance
}

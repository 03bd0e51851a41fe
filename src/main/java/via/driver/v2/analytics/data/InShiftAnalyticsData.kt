/*
 * Holds the current shift's analytics context as a process-wide singleton whose fields only its
 * own methods change. setShiftData sets the shift fields together but leaves location and route id
 * alone, which have their own setters. clear resets every field, location to null and the rest to
 * empty. The four predicates need a non-empty shift id and then sort the shift by which of plan
 * and route id are present.
 */
package via.driver.v2.analytics.data

import android.location.Location

object InShiftAnalyticsData {
    var location: Location? = null
        private set
    var shiftId = ""
        private set
    var shiftType = ""
        private set
    /**
     * Nullable, but clear resets it to empty, and the predicates treat null and empty alike.
     */
    var planId: String? = ""
        private set
    var routeId: String? = ""
        private set
    var lineId = ""
        private set
    var lineName = ""
        private set
    var plateNumber = ""
        private set

    fun isInShiftWithPlanAndRoute() = shiftId.isNotEmpty() &&
            planId.isNullOrEmpty().not() && routeId.isNullOrEmpty().not()

    fun isInShiftWithPlanWithoutRoute() = shiftId.isNotEmpty() &&
            planId.isNullOrEmpty().not() && routeId.isNullOrEmpty()

    fun isInShiftWithoutPlanWithoutRoute() = shiftId.isNotEmpty() &&
            planId.isNullOrEmpty() && routeId.isNullOrEmpty()

    fun isInShiftWithRouteWithoutPlan() = shiftId.isNotEmpty() &&
            planId.isNullOrEmpty() && routeId.isNullOrEmpty().not()

    fun setShiftData(
        shiftId: String, shiftType: String,
        planId: String?, lineId: String,
        lineName: String, plateNumber: String
    ) {
        this.shiftId = shiftId
        this.shiftType = shiftType
        this.planId = planId
        this.lineId = lineId
        this.lineName = lineName
        this.plateNumber = plateNumber
    }

    fun clear() {
        location = null
        shiftId = ""
        shiftType = ""
        planId = ""
        routeId = ""
        lineId = ""
        lineName = ""
        plateNumber = ""
    }

    fun setLocation(location: Location?) {
        this.location = location
    }

    fun setRouteId(routeId: String?) {
        this.routeId = routeId
    }
}

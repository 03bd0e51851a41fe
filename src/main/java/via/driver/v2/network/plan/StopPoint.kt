/*
 * Describes one planned stop: its location, due times, break, ride and wait tasks, and flags that
 * govern navigation.
 */
package via.driver.v2.network.plan

import java.io.Serializable
import via.driver.v2.model.navigation.GeoDetails
import via.driver.v2.model.navigation.Location
import via.driver.v2.model.navigation.PointType
import via.driver.v2.model.plan.PointStatus

/**
 * Java serialization writes nested values too, so each stored type must be serializable or writing
 * fails at runtime.
 */
data class StopPoint (
    val breakTasks: List<BreakTask>,
        val durationInSeconds: Int?,
    val geoDetails: GeoDetails?,
    val id: String,
    val location: Location,
    val plannedTs: Double,
    val plannedDepartureTs: Double?,
    val pointStatus: PointStatus,
    val rideTasks: List<RideTask>,
    val type: PointType?,
    val waitTasks: List<WaitTask>,
    val arrivedAtStopTs: Double?,
    val disableExternalNavigation: Boolean,
    val isFixedStop: Boolean,
    val isShiftSwitchStop: Boolean?
) : Serializable

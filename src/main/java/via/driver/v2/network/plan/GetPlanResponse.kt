/*
 * Holds the driver's current plan as the plan service returns it: city, tenant, driver and plan
 * identity, the shift and its status, stop points, navigation method and plan flags.
 */
package via.driver.v2.network.plan

import via.driver.network.ViaBaseResponse
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.shift.ShiftStatus

/**
 * Plan, driver, tenant, shift status, stop points, navigation method and flags are declared
 * non-null, while shift id, shift type, vehicle, license plate and line fields are nullable, so
 * callers must handle a plan with no assigned shift or vehicle.
 */
data class GetPlanResponse(
    val cityId: Int,
    val driverId: String,
    val licensePlate: String?,
    val lineId: String?,
    val lineName: String?,
    val planId: String,
    val shiftId: String?,
    val shiftVersionId: Int?,
    val shiftStatus: ShiftStatus,
    val shiftType: ShiftType?,
    val tasksConfigurations: TasksConfigurations?,
    val tenantId: String,
    val vehicleId: String?,
    val stopPoints: List<StopPoint>,
    val serverReceiptTs: Double?,
    val navigationMethod: NavigationMethod,
    val passengersCount: PassengerCounts?,
    val flags: PlanFlags,
    val driverRequests: DriverRequests?,
    val shiftSwitchStarted: Boolean?,
    val autoShiftSwitchOnStopArrival: Boolean
) : ViaBaseResponse()

/*
 * Rules for leaving a station: an auto-leave mode, an early-leave tolerance with its reasons,
 * distance, radius and speed thresholds, and two helpers.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel
import via.driver.location.StringUtils

data class LeaveStation(
    val autoLeaveStation: AutoLeaveStation = AutoLeaveStation.OFF,
    val earlyLeaveTolerance: EarlyLeaveStationTolerance = EarlyLeaveStationTolerance.WITHOUT_REASON,
    val earlyLeaveStationReasons: List<EarlyLeaveStationReason> = listOf(),
    val distanceThresholdForAutoLeaveInMeter : Int = 50,
    val stopPointRadiusForAutoLeaveInMeter : Int = 10,
    val speedThresholdForAutoLeaveInKmh: Int = 5,
    val allowLeaveStationEarlyWithTasks: Boolean = false
) : BaseModel() {
    /**
     * Keeps, in their order, only the reasons whose stringKey gives a non-empty string from
     * StringUtils.getLocalizedStringByName; an empty reason list returns an empty list.
     */
    fun getEarlyLeaveStationNonEmptyReasons(): List<EarlyLeaveStationReason> {
        return earlyLeaveStationReasons.filter {reason ->
            StringUtils.getLocalizedStringByName(reason.stringKey, "").isNotEmpty()
        }
    }

    /**
     * Turns km/h into m/s by dividing by 3.6, so the default 5 km/h gives about 1.39 m/s; because
     * 3.6 is a Double, the result is not cut to a whole number.
     */
    fun getSpeedThresholdForAutoLeaveInMeterPerSecond(): Double {
        return speedThresholdForAutoLeaveInKmh / 3.6
    }
}

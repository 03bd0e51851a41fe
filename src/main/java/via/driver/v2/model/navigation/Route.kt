/*
 * Converts navigation data between forms: a platform location fix becomes a LocationHistory, a
 * LocationHistory is reduced to a Location, and a route instruction type becomes its UI
 * counterpart. Each function is a standalone extension, and none of them share state.
 */
package via.driver.v2.model.navigation

import java.util.concurrent.TimeUnit

/**
 * Keeps only latitude, longitude and azimuth; speed, altitude, accuracy and timestamp are dropped.
 */
fun LocationHistory.toLocation() = Location(lat, lng, azimuth)

/**
 * The fix time goes from milliseconds to whole seconds and is truncated, so 1999 ms becomes 1. The
 * platform bearing fills the azimuth slot.
 */
fun android.location.Location.toLocationHistory() = LocationHistory(
    speed,
    latitude,
    longitude,
    altitude,
    accuracy, TimeUnit.MILLISECONDS.toSeconds(time),
    bearing
)

/**
 * Each listed type maps to the UI value of the same name, and any other type falls through to
 * DEFAULT.
 */
fun InstructionType.toInstructionTypeUiData(): InstructionTypeUiData = when (this) {
    InstructionType.LEFT -> InstructionTypeUiData.LEFT
    InstructionType.RIGHT -> InstructionTypeUiData.RIGHT
    InstructionType.KEEP_STRAIGHT -> InstructionTypeUiData.KEEP_STRAIGHT
    InstructionType.SLIGHTLY_LEFT -> InstructionTypeUiData.SLIGHTLY_LEFT
    InstructionType.EXIT_LEFT_HIGHWAY -> InstructionTypeUiData.EXIT_LEFT_HIGHWAY
    InstructionType.KEEP_LEFT -> InstructionTypeUiData.KEEP_LEFT
    InstructionType.SLIGHTLY_RIGHT -> InstructionTypeUiData.SLIGHTLY_RIGHT
    InstructionType.EXIT_RIGHT_HIGHWAY -> InstructionTypeUiData.EXIT_RIGHT_HIGHWAY
    InstructionType.KEEP_RIGHT -> InstructionTypeUiData.KEEP_RIGHT
    InstructionType.HARD_LEFT -> InstructionTypeUiData.HARD_LEFT
    InstructionType.HARD_RIGHT -> InstructionTypeUiData.HARD_RIGHT
    InstructionType.LEFT_U_TURN -> InstructionTypeUiData.LEFT_U_TURN
    InstructionType.RIGHT_U_TURN -> InstructionTypeUiData.RIGHT_U_TURN
    InstructionType.EXIT_COUNTERCLOCKWISE_ROUNDABOUT -> InstructionTypeUiData.EXIT_COUNTERCLOCKWISE_ROUNDABOUT
    InstructionType.EXIT_CLOCKWISE_ROUNDABOUT -> InstructionTypeUiData.EXIT_CLOCKWISE_ROUNDABOUT
    InstructionType.STOP -> InstructionTypeUiData.STOP
    else -> InstructionTypeUiData.DEFAULT
}

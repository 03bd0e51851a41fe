/*
 * Three values: OFF and two criteria, TIME and DISTANCE_SPEED.
 */
package via.driver.network.response.config.features

enum class AutoLeaveStation {
    OFF,
    TIME,
    DISTANCE_SPEED
}

/*
 * When the add walk-on button shows: never, at all stops, or only at fixed-line stops.
 */
package via.driver.network.response.config.features

enum class ShowAddWalkOnButton {
    NEVER, ALL_STOPS, FIXED_LINE_STOPS
}

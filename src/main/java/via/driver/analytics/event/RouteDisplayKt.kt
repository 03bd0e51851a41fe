/*
 * Builds the hide-future-route settings reported by RouteDisplay. If the city toggle is off, it
 * returns null. If the toggle is on, it reads the city config and returns the list of active rule
 * types together with their parameters.
 */
package via.driver.analytics.event

import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles

fun getHideFutureRouteSettings(): Pair<List<HideFutureRouteType>, HideFutureRouteParameters>? {
    if (CityFeatureToggles.isFutureRouteHidden()) {
        val hideFutureRoute = ViaDriverApp.getConfigManager().cityConfig.features.hideFutureRoute
        val types: MutableList<HideFutureRouteType> = mutableListOf()
        // MIN_SP is listed whenever the toggle is on, since the minimum stop count is always sent.
        types.add(HideFutureRouteType.MIN_SP)
        // The also block adds MAX_SP only when the flag is true, and the maximum count is kept
        // only then, else null. For example, both limits enabled and both terminal flags false
        // gives [MIN_SP, MAX_SP, TIME].
        val maxStops = if (hideFutureRoute.numberOfVisibleStops.enabled.also {
                if (it) {
                    types.add(HideFutureRouteType.MAX_SP)
                }
            }) hideFutureRoute.numberOfVisibleStops.maximumNumberOfShownStops else null
        val minutes = if (hideFutureRoute.timeOfVisibleRoute.enabled.also {
                if (it) {
                    types.add(HideFutureRouteType.TIME)
                }
            }) hideFutureRoute.timeOfVisibleRoute.timeInMinutesToShowRoute else null
        if (hideFutureRoute.hideUpcomingTerminal) {
            types.add(HideFutureRouteType.HIDE_TERMINAL)
        }
        if (hideFutureRoute.hideRouteAfterUpcomingTerminal) {
            types.add(HideFutureRouteType.HIDE_AFTER_TERMINAL)
        }
        return Pair(
            types,
            HideFutureRouteParameters(
                hideFutureRoute.minimumNumberOfShownStops,
                maxStops,
                minutes
            )
        )
    }
    return null
}

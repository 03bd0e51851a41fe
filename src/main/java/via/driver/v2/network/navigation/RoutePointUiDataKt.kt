/*
 * List helpers that split a route at an index into passed and remaining points, and find the first
 * unfinished stop.
 */
@file:JvmName("RoutePointUiDataKt")

package via.driver.v2.network.navigation

import kotlin.math.max

//region RoutePointUiData extensions
fun List<RoutePointUiData>.getUnpassedRoute(indexOnRoute: Int, hasLocationOnRoute: Boolean): List<RoutePointUiData> {
    // On route, start after the index (2 gives 3); otherwise step back one, floored at 0 (2 gives
    // 1).
    val fromIndex = if (hasLocationOnRoute) indexOnRoute.inc() else max(0, indexOnRoute.dec())
    return if (fromIndex > this.size) emptyList() else this.subList(fromIndex, this.size)
}

fun List<RoutePointUiData>.getPassedRoute(indexOnRoute: Int): List<RoutePointUiData> {
    // Includes the point at indexOnRoute, so it must be below size.
    return this.subList(0, indexOnRoute.inc())
}

fun List<RoutePointUiData>.getFirstStopPoint(): RoutePointUiData? {
    for (point in this) {
        if (point.isLiveStopPoint()) {
            return point
        }
    }
    return null
}

fun List<RoutePointUiData>.isLastStopPoint(): Boolean {
    // True when no live stop remains, including on an empty list.
    return getFirstStopPoint() == null
}
//endregion

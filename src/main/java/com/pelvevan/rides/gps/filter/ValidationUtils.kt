/*
 * Sanity checks for routes before and after enhancement; they log a warning and return false
 * instead of throwing.
 */
package com.pelvevan.rides.gps.filter

import com.pelvevan.rides.gps.logging.Logger
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import kotlin.math.abs

internal object ValidationUtils {

    fun isEnhancedRouteValid(enhancedRoute: ILocatorNDArray): Boolean {
        return if (enhancedRoute.rows() < 2) {
            Logger.w("Enhanced route has only ${enhancedRoute.rows()} points")
            false
        } else if (enhancedRoute.columns() != 7) {
            Logger.w("Enhanced route should have 7 columns. Got ${enhancedRoute.columns()}")
            false
        } else {
            true
        }
    }

    fun isRouteValid(route: ILocatorNDArray): Boolean {
        return if (route.rows() < 2) {
            Logger.w("Route has only ${route.rows()} points")
            false
        } else {
            // Both distances are Manhattan sums of degree differences. A route is rejected only
            // when both the last point and the second point lie within 1e-5 of the first, so a
            // closed loop whose second point moves still passes.
            val dist1 = abs(route[0, 0] - route[route.rows() - 1, 0]) + abs(route[0, 1] - route[route.rows() - 1, 1])
            val dist2 = abs(route[0, 0] - route[1, 0]) + abs(route[0, 1] - route[1, 1])
            if (dist1 < 1e-5 && dist2 < 1e-5) {
                Logger.w("Route points are too close to each other")
                false
            } else {
                true
            }
        }
    }

    fun assertShape(array: ILocatorNDArray, vararg shape: Int) {
        array.shape().joinToString(",") == shape.joinToString(",")
    }
}

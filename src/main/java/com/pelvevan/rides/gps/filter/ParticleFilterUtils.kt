/*
 * Geometry helpers for the particle filter: clamping row indices, snapping a point to a route row,
 * and computing bearings and great-circle distances. Route matrices are read with latitude in
 * column 0 and longitude in column 1. No state is kept besides the shared array utilities.
 */
package com.pelvevan.rides.gps.filter

import com.pelvevan.rides.gps.logging.Logger
import com.pelvevan.rides.gps.utils.Tuple
import com.pelvevan.rides.gps.utils.toIntIndex
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

internal object ParticleFilterUtils {

    private val ndArrayUtils = LocatorNDArrayUtilsProvider.getNdArrayUtils()

    /**
     * With 10 rows, an index of -3 gives 0 and an index of 15 gives 9.
     */
    fun clampIndexRow(index: Int, mat: ILocatorNDArray): Int = max(0, min(index, mat.rows() - 1))

    /**
     * Given a point (heartbeat) find a closest point on the route, return its index and distance
     * We assume, that columns 0 and 1 must contain lats and lngs for both heartbeat and route
     */
    fun projectHeartbeatToRoute(location: DoubleArray, route: ILocatorNDArray): Tuple<Int, Double> {
        // Squared distance from the point to each route row, in raw degrees and not meters: the
        // point is subtracted from every lat/lng pair and the squares are summed per row.
        val location2route = ndArrayUtils.pow(
            route
                .getColumns(0, 1)
                .subRowVector(ndArrayUtils.create(location)),
            2,
            false
        ).sum(1)
        val minIndexFrom = 2
        // The argmin is clamped to 2..rows-2, so with 10 rows an argmin of 0 becomes 2 and 9
        // becomes 8. The returned distance belongs to the clamped row, which can differ from the
        // nearest one.
        val index = min(max(minIndexFrom, ndArrayUtils.argMin(location2route, 0).get(0).toIntIndex()), route.rows() - 2)
        val distance = Math.sqrt(location2route[index].toDouble())
        return Tuple(index, distance)
    }

    fun bearingFrom2LatLngs(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double): Double {
        if ((abs(toLat - fromLat) + abs(toLng - fromLng)) < 1e-10) {
            Logger.w("PatricleFilter: Trying to calculator bearing from 2 same points")
        }

        val fLat = Math.toRadians(fromLat)
        val fLon = Math.toRadians(fromLng)
        val tLat = Math.toRadians(toLat)
        val tLon = Math.toRadians(toLng)

        // atan2 yields -180..180 degrees, so a due-west bearing of -90 becomes 270 after the
        // normalization below.
        val degree = Math.toDegrees(
            atan2(
                sin(tLon - fLon) * cos(tLat),
                cos(fLat) * sin(tLat) - sin(fLat) * cos(tLat) * cos(tLon - fLon)
            )
        )
        // Normalize the bearing to [0, 360)
        return if (degree >= 0) degree else degree + 360
    }

    fun bearingFromLocation(idx: Double, route: ILocatorNDArray): Double {
        if (route.columns() < 2) {
            Logger.w("ParticleFilter: Route should contain at least 2 columns (lats and lngs)")
            return 0.0
        }
        // Keep room for the following point
        val intLocation = min(max(0, idx.toIntIndex()), route.rows() - 2)
        // intLocation is at most rows-2, so the next row can be read; with 5 rows, an idx of 7
        // reads rows 3 and 4.
        val fromLat = route.get(intLocation, 0)
        val fromLon = route.get(intLocation, 1)
        val toLat = route.get(intLocation + 1, 0)
        val toLon = route.get(intLocation + 1, 1)

        return bearingFrom2LatLngs(fromLat, fromLon, toLat, toLon)
    }

    /**
     * Haversine distance in meters between two lat/lng points.
     */
    fun latLngToMeters(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double): Double {
        val R = 6373000 // m
        val phi1 = Math.toRadians(fromLat)
        val lam1 = Math.toRadians(fromLng)
        val phi2 = Math.toRadians(toLat)
        val lam2 = Math.toRadians(toLng)

        val a = sin((phi2 - phi1) / 2) * sin((phi2 - phi1) / 2) + cos(phi1) * cos(phi2) * sin((lam2 - lam1) / 2) * sin(
            (lam2 - lam1) / 2
        )
        // c is the central angle in radians. One degree of latitude is about 0.017453 rad, which
        // gives about 111,230 m with this R.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c
    }
}

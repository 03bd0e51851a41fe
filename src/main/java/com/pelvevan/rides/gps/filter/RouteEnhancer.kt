/*
 * Densifies a lat/lng route by inserting points inside each segment, one per whole time unit, then
 * appends velocity columns. enhanceRoute packs lat, lng, a running counter and the fractional
 * original-row position into four columns. addVelocities then derives three more columns from
 * consecutive rows.
 */
package com.pelvevan.rides.gps.filter

import com.pelvevan.rides.gps.interpolation.LinearInterpolation
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Transform user-supplied route to a higher frequency route by interpolating
 * points between subsequent route points.
 */
class RouteEnhancer(private val interpolation: LinearInterpolation = LinearInterpolation()) {

    private val ndArrayUtils = LocatorNDArrayUtilsProvider.getNdArrayUtils()

    fun addVelocities(route: ILocatorNDArray): ILocatorNDArray {
        val rows = route.rows() - 1
        // Column 2 here is the running counter, so each delta is about 1.0001. The added 1e-4
        // keeps the divisions finite when two rows share a time. For example, a lat step of 0.0002
        // gives vx ≈ 0.00019998.
        val timeDelta = ndArrayUtils.diff(route.getColumn(2), 0).addi(1e-4).reshape(rows.toLong(), 1.toLong())
        val userVx = ndArrayUtils.diff(route.getColumn(0), 0).reshape(rows.toLong(), 1.toLong()).divi(timeDelta)
        val userVy = ndArrayUtils.diff(route.getColumn(1), 0).reshape(rows.toLong(), 1.toLong()).divi(timeDelta)
        val userInd = ndArrayUtils.ones(*timeDelta.shape()).reshape(rows.toLong(), 1.toLong()).divi(timeDelta)
        // The differences have one row fewer than the route, so the kept slice of route must also
        // have rows-1 rows for hstack to line up.
        return ndArrayUtils.hstack(
            ndArrayUtils.getInterval(route, 0, route.size(0) - 1),
            userVx,
            userVy,
            userInd
        )
    }

    @JvmOverloads
    fun enhanceRoute(route: ILocatorNDArray, forcedVelocity: Double? = 1.0e-4): ILocatorNDArray {
        if (route.columns() < 2 || route.rows() < 2) {
            throw ParticleFilterException("Route should have at least 2 columns and 2 rows")
        }

        // The time column is read only when forcedVelocity is null, so the default of 1e-4
        // overrides any stored times. In both cases routeSize serves only as the initial list
        // capacity.
        val routeSize = if (route.columns() > 2 && forcedVelocity == null) {
            val startTime = route[0, 2].toLong()
            val endTime = route[route.size(0) - 1, 2].toLong()
            val routeSize = (endTime - startTime + 1).toInt()

            // Equal first and last times give a routeSize of 1 and are rejected.
            if (routeSize < 2) {
                throw ParticleFilterException("Route points should be sorted in time")
            }
            routeSize
        } else {
            200 // initial capacity in forced velocity mode
        }

        val newRoutePointsLat = ArrayList<Double>(routeSize)
        val newRoutePointsLon = ArrayList<Double>(routeSize)
        val newRoutePointsCounter = ArrayList<Double>(routeSize)
        val newRoutePointsTime = ArrayList<Double>(routeSize)
        var counter = 0.0
        for (i in 0 until route.rows()) {
            val currentLat = route[i, 0]
            // On the last row, the next point is extrapolated by 1% of the previous step. A prior
            // step of 0.0005 at velocity 1e-4 therefore yields only 0.05 time units and no
            // inserted points.
            val nextLat: Double
            if (i < route.rows() - 1) {
                nextLat = route[i + 1, 0]
            } else {
                // make up next lat (add 0.01 to deviations) step
                nextLat = route[i, 0] + (route[i, 0] - route[i - 1, 0]) * 0.01
            }

            val currentLon = route[i, 1]
            val nextLon: Double
            if (i < route.rows() - 1) {
                nextLon = route[i + 1, 1]
            } else {
                // make up next lon step (add 0.01 to deviations)
                nextLon = route[i, 1] + (route[i, 1] - route[i - 1, 1]) * 0.01
            }

            val startTime: Double
            val finishTime: Double

            if (forcedVelocity != null) {
                // Time to pass the segment at the forced velocity
                val d = sqrt((nextLat - currentLat).pow(2) + (nextLon - currentLon).pow(2))
                // In forced mode, times start from the counter: a 0.0005-degree segment at 1e-4
                // starting at counter 0 spans 0 to 5.
                val timeToPassRoute = d / forcedVelocity
                startTime = counter
                finishTime = counter + timeToPassRoute
            } else if (route.columns() > 2) {
                startTime = route[i, 2].toDouble()
                // The last row ends where it starts, so dt is 0 and nothing is inserted after it.
                finishTime = if (i < route.rows() - 1) route[i + 1, 2].toDouble() else startTime
            } else {
                throw ParticleFilterException("Route should have time data (column 3) or forcedVelocity should be specified")
            }

            newRoutePointsLat.add(currentLat)
            newRoutePointsLon.add(currentLon)
            newRoutePointsCounter.add(counter)
            newRoutePointsTime.add(i.toDouble())
            counter += 1

            val dt: Double = finishTime - startTime
            if (dt >= 1.0) {
                // Start 0 and finish 5 give j = 1..4, which is four points at positions i+0.2 to
                // i+0.8. Times 10 to 13 give j = 11 and 12, at i+1/3 and i+2/3.
                for (j in startTime.toLong() + 1 until Math.ceil(finishTime).toLong()) {
                    val newLat = interpolation.interpolate(j.toDouble(), startTime, finishTime, currentLat, nextLat)
                    val newLon = interpolation.interpolate(j.toDouble(), startTime, finishTime, currentLon, nextLon)
                    val time = (j * 1.0 - startTime) / dt + i * 1.0  // fraction of parent action coordinate
                    newRoutePointsLat.add(newLat)
                    newRoutePointsLon.add(newLon)
                    newRoutePointsCounter.add(counter)
                    newRoutePointsTime.add(time)
                    counter += 1
                }
            }
        }

        val data = Array(newRoutePointsLat.size) { DoubleArray(4) }
        for (i in newRoutePointsLat.indices) {
            data[i][0] = newRoutePointsLat[i]
            data[i][1] = newRoutePointsLon[i]
            data[i][2] = newRoutePointsCounter[i]
            data[i][3] = newRoutePointsTime[i]
        }

        return addVelocities(ndArrayUtils.create(data))
    }
}

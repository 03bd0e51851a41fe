/*
 * Runs a particle filter over heartbeat rows on a fixed time grid and collects one estimate per
 * step. The file overload reads heartbeats and route, passes them to the array overload, then
 * writes the result, timing each stage. The array overload seeds the filter from the first
 * heartbeat row, then steps time by 0.2 and feeds it due heartbeats. As used here, heartbeat
 * columns are position (0, 1), time (2), speed (3), azimuth (4) and accuracy (5).
 */
package com.pelvevan.rides.gps

import com.pelvevan.rides.gps.filter.ParticleFilter
import com.pelvevan.rides.gps.io.EstimationWriter
import com.pelvevan.rides.gps.io.InputDataReader
import com.pelvevan.rides.gps.logging.Logger
import com.pelvevan.rides.gps.utils.ExecutionStatUtils
import com.pelvevan.rides.gps.utils.roundDouble
import com.pelvevan.rides.gps.utils.toIntIndex
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import org.json.JSONException
import java.io.File
import java.io.IOException

class HeartbeatsProcessor @JvmOverloads constructor(
        private val inputDataReader: InputDataReader = InputDataReader(),
        val particleFilter: ParticleFilter = ParticleFilter(),
        private val estimationWriter: EstimationWriter = EstimationWriter()
) {
    @Throws(IOException::class, JSONException::class)
    fun process(heartbeatsFile: File, routeFile: File, outputFile: File) {
        var startTime = System.nanoTime()
        val input = inputDataReader.read(heartbeatsFile, routeFile)
        val wrappedHeartbeats = input.first
        val wrappedRoute = input.second
        ExecutionStatUtils.printExecutionStat("InputDataRead", System.nanoTime() - startTime, 1)
        Logger.d("Heartbeat shape is ${wrappedHeartbeats.shape().contentToString()}. " +
                "Route shape is ${wrappedRoute.shape().contentToString()}")
        val result = process(wrappedHeartbeats, wrappedRoute)
        startTime = System.nanoTime()
        estimationWriter.write(outputFile, result)
        ExecutionStatUtils.printExecutionStat("WriteOutput", System.nanoTime() - startTime, 1)
    }

    fun process(heartbeats : ILocatorNDArray, route : ILocatorNDArray) : Array<DoubleArray> {
        val startTime = System.nanoTime()
        val initialIndex = doubleArrayOf(heartbeats[0, 0], heartbeats[0, 1])
        val tFirst = heartbeats[0, 2]
        val accuracyFirst = heartbeats[0, 5]

        Logger.i("Original heartbeats shape = ${heartbeats.shape().contentToString()}")

        val resFilter = particleFilter.initParticleFilter(
                route.toDoubleMatrix(),
                initialIndex,
                tFirst,
                accuracyFirst
        )
        if (!resFilter) {
            throw AssertionError("ParticleFilter was not initialized")
        }

        // Both ends of the grid are one past toIntIndex of the first and last timestamps.
        val tStart = heartbeats[0, 2].toIntIndex() + 1

        val maxIndex = heartbeats.rows()
        var k = 0

        val tEnd = heartbeats[heartbeats.rows() - 1, 2].toIntIndex() + 1

        Logger.i("Cycle Start = $tStart; Cycle End = $tEnd")

        // This is only a starting capacity: the loop runs five times per unit of time, so for
        // tStart=10 and tEnd=12 it runs ten steps (10.0 to 11.8).
        val output = ArrayList<DoubleArray>(tEnd - tStart + 1)

        var t = tStart.toDouble()
        // The 1e-6 tolerance stops the loop at tEnd even if t carries float error.
        while (tEnd - t > 1e-6) {
            // Of all the rows with a timestamp at or before t, only the latest is fed to the
            // filter. For timestamps 10.05, 10.1 and 10.15 at t=10.2, the first two are skipped
            // and 10.15 updates the state.
            while ((k < maxIndex) && (t >= heartbeats[k, 2])) {
                if(k < maxIndex - 1 && t >= heartbeats[k + 1, 2]) {
                    k++
                    continue
                }
                val heartbeatsPosition = doubleArrayOf(heartbeats[k, 0], heartbeats[k, 1])
                val speed = heartbeats[k, 3]
                val azimuth = heartbeats[k, 4]
                val accuracy = heartbeats[k, 5]
                particleFilter.updateState(
                        heartbeatsPosition,
                        speed,
                        azimuth,
                        accuracy,
                        t
                )
                k++
            }

            // A null output adds nothing, so the result can have fewer rows than grid steps.
            particleFilter.getOutput()?.let {
                output.add(it)
            }

            // Rounding to six decimals stops the repeated +0.2 from drifting, which keeps
            // comparisons with timestamps and tEnd stable.
            t = roundDouble(t + 0.2, 6)

        }

        // Rows with 1.0 in column 0 are counted as off-route for the log.
        val off = output.count { it[0] == 1.0 }
        Logger.i("Output size = ${output.size} ($off offroute)")
        ExecutionStatUtils.printExecutionStat("ParticleFilter", System.nanoTime() - startTime, 1)
        return output.toTypedArray();
    }
}

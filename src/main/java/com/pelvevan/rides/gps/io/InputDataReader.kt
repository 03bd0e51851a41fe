package com.pelvevan.rides.gps.io

import com.pelvevan.rides.gps.utils.Tuple
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import java.io.File
import java.io.IOException
import org.json.JSONException

class InputDataReader @JvmOverloads constructor(
        private val heartbeatReader: HeartbeatReader = HeartbeatReader(),
        private val routeReader: RouteReader = RouteReader()
) {

    /**
     * Parses the files and returns data in the formats (heartbeats, route).
     *
     * @param heartbeatsFile Input file with heartbeats data.
     * @param routeFile Input file with route data.
     */
    @Throws(IOException::class, JSONException::class)
    fun read(heartbeatsFile: File, routeFile: File)
            : Tuple<ILocatorNDArray, ILocatorNDArray> {
        // Both offsets are dropped, so heartbeat times stay relative to the first heartbeat. The
        // route offset is always 0.0.
        val heartbeats = heartbeatReader.read(heartbeatsFile).second
        val route = routeReader.read(routeFile).second
        return Tuple(heartbeats, route)
    }

}

package com.pelvevan.rides.gps.utils

import com.pelvevan.rides.gps.logging.Logger

object ExecutionStatUtils {
    /**
     * Logs the total time of a step and its mean time per run, in milliseconds.
     */
    fun printExecutionStat(name: String, nanos: Long, runs: Int) {
        val millis = nanos / 1e6
        Logger.d("$name took $millis ms ($runs runs, ${millis / runs} ms per run)")
    }
}

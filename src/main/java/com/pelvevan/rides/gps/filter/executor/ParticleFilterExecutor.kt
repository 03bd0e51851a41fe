/*
 * Contract for running work in the background or foreground, and for disposal.
 */
package com.pelvevan.rides.gps.filter.executor

interface ParticleFilterExecutor {
    fun executeInBackground(work: Runnable): Boolean

    fun executeInForeground(work: Runnable): Boolean

    fun dispose()
}

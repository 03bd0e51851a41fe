/*
 * Runs background work in submission order on one executor thread, and runs foreground work inline
 * on the caller's thread. dispose calls shutdownNow, which attempts to stop the running task and
 * discards queued ones. After that, background calls return false.
 */
package com.pelvevan.rides.gps.filter.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

class JvmParticleFilterExecutor : ParticleFilterExecutor {

    private var executor: ExecutorService? = Executors.newSingleThreadExecutor()

    override fun dispose() {
        executor?.shutdownNow()
        executor = null
    }

    override fun executeInBackground(work: Runnable): Boolean {
        val executor = this.executor ?: return false
        return try {
            executor.execute(work)
            true
        } catch (e: RejectedExecutionException) {
            false
        }
    }

    override fun executeInForeground(work: Runnable): Boolean {
        // This runs even after dispose, since no executor is involved.
        work.run() // Execute in same thread
        return true
    }
}

/*
 * Runs filter work on a dedicated HandlerThread started at construction and posts foreground work
 * to the main looper. After dispose both handlers are null, so both execute calls return false
 * without running the work.
 */
package com.pelvevan.rides.gps.filter.executor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

class AndroidParticleFilterExecutor : ParticleFilterExecutor {

    private val backgroundThread = HandlerThread("ParticleFilterBackgroundExecutor").apply { start() }

    private var backgroundHandler: Handler? = Handler(backgroundThread.looper)
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())

    override fun dispose() {
        backgroundThread.quitSafely()
        backgroundHandler = null
        mainHandler = null
    }

    override fun executeInBackground(work: Runnable) = backgroundHandler?.post(work) ?: false

    override fun executeInForeground(work: Runnable) = mainHandler?.post(work) ?: false
}

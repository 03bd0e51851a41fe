/*
 * Forwards each message unchanged to the Timber call of the same level, without arguments or
 * throwables.
 */
package com.pelvevan.rides.gps.logging

import timber.log.Timber

object Logger {
    fun d(message: String) = Timber.d(message)

    fun i(message: String) = Timber.i(message)

    fun w(message: String) = Timber.w(message)

    fun e(message: String) = Timber.e(message)
}

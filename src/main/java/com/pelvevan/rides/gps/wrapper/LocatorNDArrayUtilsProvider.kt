/*
 * Hands every caller the same MultikLocatorNDArrayUtils object, either untyped or cast to a chosen
 * T.
 */
package com.pelvevan.rides.gps.wrapper

import com.pelvevan.rides.gps.wrapper.multik.MultikLocatorNDArrayUtils

object LocatorNDArrayUtilsProvider {
    val ndArrayUtils: ILocatorNDArrayUtils<*> = MultikLocatorNDArrayUtils

    @JvmName("ndArrayUtils")
    fun getNdArrayUtils(): ILocatorNDArrayUtils<*> = ndArrayUtils

    /**
     * The cast is unchecked, so a wrong T fails only where a T is later used.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("typedNdArrayUtils")
    fun <T> getNdArrayUtils(): ILocatorNDArrayUtils<T> = ndArrayUtils as ILocatorNDArrayUtils<T>
}

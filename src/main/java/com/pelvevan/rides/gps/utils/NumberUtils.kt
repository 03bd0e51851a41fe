package com.pelvevan.rides.gps.utils

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.floor

/**
 * Rounds half up to the given number of decimals, e.g. 11.200000000000001 to 11.2 with 6.
 */
fun roundDouble(value: Double, decimals: Int): Double =
    BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toDouble()

/**
 * The row index at or below a fractional route index, e.g. 4.7 gives 4 and -0.5 gives -1.
 */
fun Double.toIntIndex(): Int = floor(this).toInt()

@JvmName("toIntIndexOf")
fun toIntIndex(value: Double): Int = value.toIntIndex()

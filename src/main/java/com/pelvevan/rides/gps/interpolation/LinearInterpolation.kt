package com.pelvevan.rides.gps.interpolation

class LinearInterpolation {
    /**
     * The value at x on the line through (x0, y0) and (x1, y1).
     */
    fun interpolate(x: Double, x0: Number, x1: Number, y0: Double, y1: Double): Double {
        val from = x0.toDouble()
        val to = x1.toDouble()
        return y0 + (y1 - y0) * (x - from) / (to - from)
    }
}

package com.pelvevan.rides.gps.noise

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray

interface ParticleNoiseGenerator {
    /**
     * A 2 x numberOfParticles array: row 0 is noise on the route index, row 1 on the index velocity.
     */
    fun generateNoise(sigmaIdxPos: Double, sigmaVIdx: Double, numberOfParticles: Int): ILocatorNDArray
}

/*
 * Fills a 2 x numberOfParticles array with standard normal draws, scaled by sigmaIdxPos in row 0
 * and by sigmaVIdx in row 1. Passing a seeded Random to the constructor makes the noise
 * repeatable.
 */
package com.pelvevan.rides.gps.noise

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider
import kotlin.random.Random
import kotlin.random.asJavaRandom

/**
 * Zero-mean Gaussian noise with the given standard deviations.
 */
class RandomParticleNoiseGenerator(private val random: Random = Random.Default) : ParticleNoiseGenerator {
    private val ndArrayUtils = LocatorNDArrayUtilsProvider.ndArrayUtils

    override fun generateNoise(sigmaIdxPos: Double, sigmaVIdx: Double, numberOfParticles: Int): ILocatorNDArray {
        // asJavaRandom wraps the Kotlin Random so that nextGaussian is available.
        val gaussian = random.asJavaRandom()
        val noise = ndArrayUtils.zeros(2, numberOfParticles)
        for (i in 0 until numberOfParticles) {
            noise[0, i] = gaussian.nextGaussian() * sigmaIdxPos
            noise[1, i] = gaussian.nextGaussian() * sigmaVIdx
        }
        return noise
    }
}

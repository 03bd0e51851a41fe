/*
 * A constant-velocity Kalman filter over a column state of lat, lng, vLat and vLng, where only
 * position is measured. init sets the position with zero velocity and builds Q, P and R from the
 * parameters. predict then advances the state by deltaT, and update corrects it with a measured
 * position, refreshing bearing and prediction distance. Until init runs, P, Q and R are 4x4
 * matrices filled with -1, so init is expected before predict or update.
 */
package com.pelvevan.rides.gps.filter

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider
import kotlin.math.pow
import kotlin.math.sqrt

class KalmanFilter {
    private val ndArrayUtils = LocatorNDArrayUtilsProvider.ndArrayUtils
    private var kalmanState: ILocatorNDArray = ndArrayUtils.zeros(4, 1)
    /**
     * Bearing stays -1.0 until the first update.
     */
    var bearing: Double = -1.0
        private set
    private var kalmanP: ILocatorNDArray = ndArrayUtils.valueArrayOf(4L, 4L, -1.0)
    private var kalmanQ: ILocatorNDArray = ndArrayUtils.valueArrayOf(4L, 4L, -1.0)
    private var kalmanR: ILocatorNDArray = ndArrayUtils.valueArrayOf(4L, 4L, -1.0)
    /**
     * H keeps only the two position rows, so the 2x1 measurement is compared against lat and lng.
     */
    private var kalmanH: ILocatorNDArray = ndArrayUtils.create(
            arrayOf(
                    doubleArrayOf(1.0, 0.0, 0.0, 0.0),
                    doubleArrayOf(0.0, 1.0, 0.0, 0.0)
            )
    )
    private var kalmanPredictionDist = 100.0
    private val eye4x4 = ndArrayUtils.eye(4)

    fun init(location: DoubleArray, parameters: ParticleFilterParameters) {
        var tempCoordState = ndArrayUtils.create(
                arrayOf(
                        doubleArrayOf(location[0]),
                        doubleArrayOf(location[1]),
                        doubleArrayOf(0.0),
                        doubleArrayOf(0.0)
                )
        )

        kalmanState = tempCoordState

        val qArray = ndArrayUtils.create(
                arrayOf(
                        doubleArrayOf(parameters.sigmaLatLng, 0.0, 0.0, 0.0),
                        doubleArrayOf(0.0, parameters.sigmaLatLng, 0.0, 0.0),
                        doubleArrayOf(0.0, 0.0, 2.0 * parameters.sigmaLatLng, 0.0),
                        doubleArrayOf(0.0, 0.0, 0.0, 2.0 * parameters.sigmaLatLng)
                )
        )


        // Q is diagonal: sigma for position and 2·sigma for velocity, scaled by the ratio. With
        // sigma=1e-5 and a ratio of 0.1 the diagonal is 1e-6, 1e-6, 2e-6, 2e-6. P starts equal to
        // Q.
        kalmanQ = qArray.mul(parameters.kalmanProcessVsMeasNoiseRatio)
        kalmanP = kalmanQ

        val rA = arrayOf(
                doubleArrayOf(parameters.sigmaLatLng, 0.0),
                doubleArrayOf(0.0, parameters.sigmaLatLng)
        )
        kalmanR = ndArrayUtils.create(rA)
    }

    /**
     * A adds deltaT times velocity to position and leaves velocity unchanged; lat 10 with vLat 0.5
     * and deltaT 2 becomes 11.
     */
    fun predict(deltaT: Double) {
        val aA = arrayOf(
                doubleArrayOf(1.0, 0.0, deltaT, 0.0),
                doubleArrayOf(0.0, 1.0, 0.0, deltaT),
                doubleArrayOf(0.0, 0.0, 1.0, 0.0),
                doubleArrayOf(0.0, 0.0, 0.0, 1.0))
        val a = ndArrayUtils.create(aA)

        kalmanState = a.mmul(kalmanState)
        kalmanP = a.mmul(kalmanP).mmul(a.transpose()).add(kalmanQ)
    }

    fun update(location: DoubleArray) {
        // This distance is measured from the predicted position, before the correction below.
        kalmanPredictionDist = sqrt((kalmanState[0, 0] - location[0]).pow(2.0) +
                (kalmanState[1, 0] - location[1]).pow(2.0))
        // The innovation y is z - Hx.
        val y = ndArrayUtils.create(
                arrayOf(
                        doubleArrayOf(location[0]),
                        doubleArrayOf(location[1]))
        ).add(kalmanH.mul(-1).mmul(kalmanState))

        // With S = HPHᵀ + R and gain K = PHᵀS⁻¹, the state moves by Ky and P becomes (I - KH)P.
        val s = kalmanH.mmul(kalmanP).mmul(kalmanH.transpose()).add(kalmanR)
        val K = kalmanP.mmul(kalmanH.transpose()).mmul(ndArrayUtils.invert(s, false))
        kalmanState = kalmanState.add(K.mmul(y))
        kalmanP = eye4x4.add(K.mul(-1).mmul(kalmanH)).mmul(kalmanP)

        // Bearing points from the corrected position toward where the velocity would carry it in
        // 10 time units; at zero velocity both points coincide.
        val predictionTime = 10.0
        bearing = ParticleFilterUtils.bearingFrom2LatLngs(
            kalmanState[0, 0], kalmanState[1, 0],
            kalmanState[0, 0] + predictionTime * kalmanState[2, 0],
            kalmanState[1, 0] + predictionTime * kalmanState[3, 0]
        )
    }

    val vLatLng: DoubleArray
        get() = doubleArrayOf(kalmanState[2,0], kalmanState[3,0])

    val velocity: Double
        get() = sqrt(kalmanState[2,0].pow(2.0) + kalmanState[3,0].pow(2.0))

    val latLng: DoubleArray
        get() = doubleArrayOf(kalmanState[0,0], kalmanState[1,0])

    val predictionDistance: Double
        get() = kalmanPredictionDist
}

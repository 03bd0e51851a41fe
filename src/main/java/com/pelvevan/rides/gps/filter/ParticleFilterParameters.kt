package com.pelvevan.rides.gps.filter

/**
 * Tuning of the particle filter. Distances are in degrees of lat/lng unless named in meters, route
 * positions in rows of the enhanced route (one row about every defaultVltlng degrees), bearings in
 * degrees and times in the units of the timestamps (seconds).
 */
data class ParticleFilterParameters(
    val numberOfParticles: Int = 100,
    /** Route spacing used to enhance a route without times; null needs times in column 2. */
    val defaultVltlng: Double? = 1.0e-4,
    val sigmaIdxPos: Double = 0.5,
    val sigmaVIdx: Double = 0.1,
    val minVIdx: Double = 0.0,
    val velocityPenalty: Double = 0.1,
    val sigmaLatLng: Double = 1.0e-4,
    val sigmaVelocity: Double = 1.0e-4,
    val weightsVeloVsPos: Double = 0.1,
    val sigmaBearing: Double = 30.0,
    val useBearing: Boolean = false,
    val kalmanProcessVsMeasNoiseRatio: Double = 0.1,
    val smoothing: Boolean = true,
    val displayShiftLeft: Double = 1.0,
    val preturnShiftIdx: Double = 5.0,
    val preturnMinBearing: Double = 20.0,
    val preventBackwardMotion: Boolean = true,
    val veloLatLngStatic: Double = 1.0e-5,
    val threshReturnOnRoute: Double = 2.0e-4,
    val threshBearingReturnOnRoute: Double = 60.0,
    /** Measured speed (m/s) under which a fix counts as static. */
    val threshIsStatic: Double = 1.0,
    val ofrDetSureOffrouteDist: Double = 6.0e-4,
    val ofrDetMinDist: Double = 3.0e-4,
    val ofrDetMaxKalmanPredictDist: Double = 1.0e-3,
    val ofrDetMinVelocity: Double = 2.0e-5,
    /** Location accuracy in meters above which a fix cannot flag off-route by bearing. */
    val ofrDetMaxLocAccuracy: Double = 30.0,
    val ofrDetMinBearingDiff: Double = 40.0,
    val ofrDetUseMeasBearingInsteadOfKalman: Boolean = false,
    /** Accuracy (m) and speed (m/s) given to heartbeats whose file has no such column. */
    val defaultLocationAccuracy: Double = 10.0,
    val defaultSpeed: Double = 0.0
)

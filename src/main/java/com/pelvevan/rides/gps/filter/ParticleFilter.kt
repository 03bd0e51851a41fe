/*
 * Tracks a moving position along a fixed route with a particle filter and reports a snapped
 * location, bearing and off-route status. Each particle is one column of a 2-by-N state matrix: a
 * fractional row index into an enhanced copy of the route, and a speed in rows per time unit.
 * Particle weights form an N-by-1 column. initParticleFilter builds the enhanced route and spawns
 * the particles; each later updateState predicts, reweights against the GPS fix, resamples,
 * applies the snapping and off-route rules, and precomputes five display indices that successive
 * getOutput calls step through. A KalmanFilter runs alongside and supplies velocity, bearing and
 * prediction distance, while state changes and getOutput run under the instance lock.
 */
package com.pelvevan.rides.gps.filter

import com.pelvevan.rides.gps.filter.executor.AndroidParticleFilterExecutor
import com.pelvevan.rides.gps.filter.executor.ParticleFilterExecutor
import com.pelvevan.rides.gps.interpolation.LinearInterpolation
import com.pelvevan.rides.gps.logging.Logger
import com.pelvevan.rides.gps.noise.ParticleNoiseGenerator
import com.pelvevan.rides.gps.noise.RandomParticleNoiseGenerator
import com.pelvevan.rides.gps.utils.Tuple
import com.pelvevan.rides.gps.utils.roundDouble
import com.pelvevan.rides.gps.utils.toIntIndex
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.ILocatorNDArrayUtils
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider

import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The main Particle Filter algorithm which is used for
 * - map-matching
 * - off route detection
 * - heading calculation
 *
 */
class ParticleFilter @JvmOverloads constructor(
    val parameters: ParticleFilterParameters = ParticleFilterParameters(),
    private val interpolation: LinearInterpolation = LinearInterpolation(),
    private val noiseGenerator: ParticleNoiseGenerator = RandomParticleNoiseGenerator(),
    private val routeEnhancer: RouteEnhancer = RouteEnhancer(),
    private val kalmanFilter: KalmanFilter = KalmanFilter(),
    private val executor: ParticleFilterExecutor = AndroidParticleFilterExecutor()
) {
    companion object {
        const val MIN_NUMBER_OF_ROUTE_POINTS = 2
    }

    /**
     * Set once by dispose. After that, isInitialized reports false and the async entry points
     * throw ParticleFilterException.
     */
    private val disposed = AtomicBoolean(false)
    /**
     * Caller-supplied id of the latest input, echoed as the last output value. The public init,
     * updateStateAsync and the re-initialization in tryReturnOnRoute all pass -1.
     */
    @Volatile
    private var mInputID: Int = -1
    /**
     * Route after routeEnhancer has processed it. Particle positions are fractional row indices
     * into it, columns 0 and 1 are interpolated as lat/lng, and column 3 is read per row. Being
     * lateinit, reading it before a successful init throws.
     */
    @Volatile
    private lateinit var enhancedRoute: ILocatorNDArray
    /**
     * Route exactly as passed in. bearingFromLocation reads it with column-3 values taken from
     * enhancedRoute.
     */
    @Volatile
    private lateinit var originalRoute: ILocatorNDArray
    /**
     * 2-by-1 weighted mean of the particles, as [route index; speed]. It is refreshed by
     * generateParticles and at the end of updateState, and its row 0 drives getOutput, the bearing
     * checks and the display targets.
     */
    @Volatile
    private lateinit var pfState: ILocatorNDArray
    private val ndArrayUtils: ILocatorNDArrayUtils<*> = LocatorNDArrayUtilsProvider.getNdArrayUtils<Any>()
    @Volatile
    private var routeStartIndex: Int = -1
    private val didInitialize = AtomicBoolean(false)
    /**
     * Row 0 holds route positions and row 1 holds speeds, one column per particle. Every
     * reassignment goes through setParticlesStates, which checks the 2-by-N shape.
     */
    @Volatile
    private var particlesStates: ILocatorNDArray = ndArrayUtils.zeros(2, parameters.numberOfParticles)
    /**
     * Replaced through setParticlesWeights by an N-by-1 column that sums to 1. getCurrentState
     * needs that column shape for its matrix product.
     */
    @Volatile
    private var particlesWeights: ILocatorNDArray = ndArrayUtils.zeros(1, parameters.numberOfParticles)
    /**
     * After init, this holds the distance returned by the route projection. After each update, it
     * holds the plain lat/lng Euclidean distance between the predicted estimate and the fix.
     */
    @Volatile
    private var pfLtLngDistanceToMeas: Double = -1.0
    @Volatile
    private var pfMeterDistanceToMeas: Double = -1.0
    /**
     * Set to 0 at init, then to 0, 2 or 3 by computeOffRouteScore. It is only written while
     * Snapped or UnsnapOFRsusp.
     */
    @Volatile
    private var offRouteScore: Double = -1.0
    /**
     * Drives which position and bearing getOutput reports. updateState compares it with >=, so the
     * declaration order of SnappingState matters.
     */
    @Volatile
    private var snapState: SnappingState = SnappingState.UnsnapInit
    /**
     * Timestamp of the last init or update. The next updateState measures its prediction step from
     * it.
     */
    @Volatile
    private var updateStateTimestamp: Double = -1.0
    @Volatile
    private var lastMeasurementTime: Double = -1.0
    /**
     * The last raw bearing and position, recorded on every init and update. getOutput reports them
     * instead of the snapped values whenever the state is not Snapped.
     */
    @Volatile
    private var lastRawBearing: Double = -1.0
    @Volatile
    private var lastRawLat: Double = -1.0
    @Volatile
    private var lastRawLng: Double = -1.0
    @Volatile
    private var pfLatLng: DoubleArray = doubleArrayOf(-1.0, -1.0)
    @Volatile
    private var pfBearing: Double = -1.0
    /**
     * Five route indices placed 20% apart, from the previous display target to the new one. When
     * smoothing is on, getOutput walks through them one per call, so displayed motion is spread
     * between updates.
     */
    private val nextOutIndices: DoubleArray = doubleArrayOf(-1.0, -1.0, -1.0, -1.0, -1.0)
    @Volatile
    private var nextTargetIdx: Double = -1.0
    /**
     * Cursor into nextOutIndices. It is reset to 0 on each refill and advanced up to 4 by
     * getOutput.
     */
    @Volatile
    private var currentIdOnNextOutIndices: Int = 0
    /**
     * Counts getOutput calls that produced an output.
     */
    private var outputIndex: Long = 0L

    /**
     * The lock only guards the posting. The work runs later on the executor and takes the lock
     * itself when it calls initParticleFilter or updateState. If the executor refuses, the work is
     * dropped and the callback never fires.
     */
    @Synchronized
    private fun executeBackground(work: Runnable) {
        if (!executor.executeInBackground(work)) {
            Logger.e("ERROR: cannot post work for execution in background")
        }
    }

    /**
     * Same as executeBackground, but posts to the executor's foreground side; used to deliver
     * callbacks.
     */
    @Synchronized
    internal fun executeMain(work: Runnable) {
        if (!executor.executeInForeground(work)) {
            Logger.e("ERROR: cannot post work for execution on main")
        }
    }

    /**
     * Initialization method for the particle filter. It sets up
     * the route and interpolation information and sets the initial position of the particles.
     * It runs on the same thread where it is called.
     *
     * @param route the route to which the particle filter locks on
     * @see initParticleFilterAsync for the asynchronous version of the same command
     *
     */
    fun initParticleFilter(route: Array<DoubleArray>,
                           location: DoubleArray,
                           timestamp: Double,
                           bearingMeas: Double): Boolean {
        // Wraps the raw rows in an NDArray and delegates to the synchronized overload with inputID
        // -1.
        return initParticleFilter(ndArrayUtils.create(route), location,
            timestamp, bearingMeas
        )
    }

    /**
     * Full reset: it records the raw input, validates and enhances the route, projects the
     * location onto the route, respawns particles, re-seeds the Kalman filter and display indices,
     * and re-evaluates snapping. It is reentrant, since tryReturnOnRoute calls it while
     * updateState already holds the lock.
     */
    @Synchronized
    private fun initParticleFilter(route: ILocatorNDArray,
                           location: DoubleArray,
                           timestamp: Double,
                           bearingMeas: Double,
                           inputID: Int = -1): Boolean {
         // The raw values are stored before validation, so they reflect this call even if it
         // returns false.
         mInputID = inputID
         lastRawLat = location[0]
         lastRawLng = location[1]
         lastRawBearing = bearingMeas

        // Validates the original route being used.
        if (!ValidationUtils.isRouteValid(route)) {
            // A failed validation clears the flag even if an earlier init succeeded. getOutput
            // then returns null and updateState throws until a later init succeeds.
            didInitialize.getAndSet(false)
            return false
        }
        originalRoute = route
        Logger.i("Original route shape = " + Arrays.toString(route.shape()))

        enhancedRoute = routeEnhancer.enhanceRoute(route, parameters.defaultVltlng)
        if (!ValidationUtils.isEnhancedRouteValid(enhancedRoute)) {
            didInitialize.getAndSet(false)
            return false
        }
        Logger.i("Enhanced route shape = " + Arrays.toString(enhancedRoute.shape()))

        // result.first is used as the starting route row and result.second as the distance stored
        // for the first output.
        val result = ParticleFilterUtils.projectHeartbeatToRoute(location, enhancedRoute)
        routeStartIndex = result.first
        pfLtLngDistanceToMeas = result.second

        Logger.i("RouteStartIndex = $routeStartIndex")
        Logger.i("Distance Of First Location to Route = $pfLtLngDistanceToMeas")
        // This must follow the enhancement step, because clamping and interpolation read
        // enhancedRoute. It also produces the pfLatLng that the Kalman filter is seeded with on
        // the next lines.
        generateParticles(routeStartIndex)
        Logger.i("Initial Snapped LatLng = " + Arrays.toString(pfLatLng))
        kalmanFilter.init(pfLatLng, parameters)

        // All five display slots start at the rounded mean index. getOutput therefore shows this
        // fixed point until the first updateState refills them.
        nextTargetIdx = roundDouble(pfState[0,0], 6)
        Logger.i("NextTargetIdx = $nextTargetIdx")
        Arrays.fill(nextOutIndices, nextTargetIdx)
        currentIdOnNextOutIndices = 0
        // Every init starts unsnapped. tryInitSnap promotes to Snapped only if the distance is
        // within threshReturnOnRoute and the bearing agrees with the route at the start row.
        snapState = SnappingState.UnsnapInit
        tryInitSnap(pfLtLngDistanceToMeas, bearingMeas, routeStartIndex)

        // Both timestamps are set to the init time, so the first updateState measures deltaT from
        // here.
        initOtherAttributes(timestamp, routeStartIndex)

        // The flag is raised last, so isInitialized turns true only after every field above is
        // ready.
        didInitialize.getAndSet(true)
        return true
    }

    /**
     * Asynchronous version of the initialization of the original route,
     * in order to be able to initialize the particle filter on a background thread,
     * since the actual initialization does a lot of processing, although you can
     * use initParticleFilter as well.
     *
     * @param route the route to which the particle filter locks on
     * @see initParticleFilter for the synchronous version
     */

    fun initParticleFilterAsync(route: Array<DoubleArray>,
                                location: DoubleArray,
                                timestamp: Double,
                                bearingMeas: Double,
                                callback: InitializationCallback?) {
        // This throws if the filter is disposed, but does not check initialization. The callback
        // receives false if validation fails.
        assertNotDisposed()
        // Initializes in the background and reports the result on the main thread
        executeBackground(Runnable {
            val success = initParticleFilter(route, location, timestamp, bearingMeas)
            executeMain(Runnable { callback?.onInitFinished(success) })
        })
    }


    /**
     * One filter step, in this order: predict by elapsed time, weight against the fix, resample,
     * measure the distance from the predicted estimate, update the Kalman filter, apply the snap
     * and off-route rules, then store the new mean and display indices. It throws
     * ParticleFilterException if not initialized, after recording the raw input.
     */
    @Synchronized
    fun updateState(location: DoubleArray,
                    locAccuracy: Double,
                    locSpeed: Double,
                    locHeading: Double,
                    timestamp: Double,
                    inputID: Int = -1) {
        mInputID = inputID
        lastRawLat = location[0]
        lastRawLng = location[1]
        lastRawBearing = locHeading

        assertInitialized()

        // For example, an update at 11.5 after one at 10.0 gives deltaT 1.5, so each particle
        // advances 1.5 times its speed in route rows.
        val deltaT = timestamp - updateStateTimestamp
        updateStateTimestamp = timestamp

        moveStatesForward(deltaT)

        // This is the time since the previous measurement, and it is handed to detectOffRoute.
        val measurementDeltaT = timestamp - lastMeasurementTime
        lastMeasurementTime = timestamp

        // This local mean is taken after prediction but before weighting, and it shadows the
        // field. The distances below are therefore measured from the predicted position; the field
        // is updated only at the end.
        val pfState = getCurrentState().first
        val pfLatLng = getLatLngFromState(pfState)
        // When parameters.useBearing is set, this performs a bearing pass and then a position
        // pass, each followed by its own resampling.
        updateWeightsFromMeasurement(location, locAccuracy, locSpeed, locHeading, parameters.useBearing)

        resampleParticles()

        updateDistToMeasurement(pfLatLng, location)
        kalmanFilter.update(location)

        // If tryReturnOnRoute ends in Snapped, the whole filter is re-initialized from this fix.
        if (snapState >= SnappingState.UnsnapInit) {
            tryReturnOnRoute(location, locHeading)
        }

        // Off-route scoring runs only in these two states. A score of 2 or 3 moves the state down,
        // and a score of 0 leaves it unchanged.
        if ((snapState == SnappingState.Snapped)
            || (snapState == SnappingState.UnsnapOFRsusp)) {
            detectOffRoute(measurementDeltaT, locAccuracy, locHeading, locSpeed)
        }


        // The mean after weighting and resampling is stored, and the display targets are derived
        // from it.
        this.pfState = getCurrentState().first
        setNextOutIndices()
    }

    /**
     * The callback receives the timestamp truncated by toLong; for example, 12.9 becomes 12.
     * inputID stays -1.
     */
    fun updateStateAsync(location: DoubleArray,
                         locAccuracy: Double,
                         locSpeed: Double,
                         locHeading: Double,
                         timestamp: Double,
                         callback: UpdateStateCallback?) {
        assertNotDisposed()
        // Updates in the background and reports on the main thread
        executeBackground(Runnable {
            updateState(location,
                locAccuracy,
                locSpeed,
                locHeading,
                timestamp)
            executeMain(Runnable { callback?.onStateUpdated(timestamp.toLong()) })
        })
    }

    /**
     * Returns null before init, after a failed init and after dispose. Each call advances the
     * cursor by one up to slot 4. With smoothing, five calls after an update therefore move from
     * 20% to 100% of the way to the new target, and later calls keep returning the target.
     */
    fun getOutput(): DoubleArray? {
        synchronized(this) {
            if (!isInitialized()) {
                return null
            }
            lateinit var pfLatLng: DoubleArray
            // With smoothing off, the final target in slot 4 is always used.
            val pfInterpIdx = if (parameters.smoothing) {
                nextOutIndices[currentIdOnNextOutIndices]
            } else {
                nextOutIndices[4]
            }

            pfLatLng = getLatLngFromRouteIndex(pfInterpIdx)
            // The interpolated index is rounded to pick the row whose column 3 is reported. For
            // example, 12.6 selects row 13.
            val offset = pfInterpIdx.roundToInt()

            val expectedFormOfWay = roundDouble(enhancedRoute[offset, 3], 6)
            val pfBearing: Double
            // The route-derived bearing is reported only when Snapped; otherwise the last raw
            // bearing is passed through.
            if (snapState == SnappingState.Snapped) {
                pfBearing = ParticleFilterUtils.bearingFromLocation(expectedFormOfWay, originalRoute)
            } else {
                pfBearing = lastRawBearing
            }
            if (currentIdOnNextOutIndices < 4) {
                currentIdOnNextOutIndices++
            }
            // Unless Snapped, the interpolated route point is replaced by the last raw fix.
            if (snapState != SnappingState.Snapped) {
                pfLatLng = doubleArrayOf(lastRawLat, lastRawLng)
            }
            // Output layout: snap state ordinal, lat, lng, mean route index, distance in meters,
            // column-3 value, lat/lng distance, off-route score, bearing, update timestamp, input
            // id.
            val output = doubleArrayOf(
                snapState.ordinal.toDouble(),
                pfLatLng[0],
                pfLatLng[1],
                pfState[0,0],
                pfMeterDistanceToMeas,
                expectedFormOfWay,
                pfLtLngDistanceToMeas,
                offRouteScore,
                pfBearing,    // Bearing of Snapped point
                updateStateTimestamp,
                mInputID.toDouble())
            outputIndex++
            return output
        }
    }

    fun isInitialized(): Boolean {
        return !disposed.get() && didInitialize.get()
    }

    /**
     * The executor is shut down first, then the flag is set, so later async calls throw.
     */
    @Synchronized
    fun dispose() {
        executor.dispose()
        disposed.getAndSet(true)
    }

    /**
     * This only logs when the object is collected without dispose being called.
     */
    protected fun finalize() {
        if (!disposed.get()) {
            Logger.e("ParticleFilter was not properly disposed. Please make sure to call dispose method")
        }
    }

    private fun assertNotDisposed() {
        if (disposed.get()) {
            throw ParticleFilterException("ParticleFilter was disposed and should no longer be used")
        }
    }

    private fun assertInitialized() {
        if (!didInitialize.get()) {
            throw ParticleFilterException("ParticleFilter was not initialized")
        }
    }

    /**
     * Invoked on the executor's foreground side after updateStateAsync finishes.
     */
    interface UpdateStateCallback {
        fun onStateUpdated(timestamp: Long)
    }

    /**
     * Invoked on the executor's foreground side with the result of the init.
     */
    interface InitializationCallback {
        fun onInitFinished(success: Boolean)
    }

    /**
     * Returns the smallest angle between the heading and the route bearing at the mean index and 3
     * rows ahead and behind. For example, route bearings 80, 90 and 100 with heading 105 give
     * differences 25, 15 and 5, so the result is 5.
     */
    private fun getBearingDiffVsRoute(bearingMeas: Double?): Double {
        var vLatLng = kalmanFilter.bearing

        // The measured bearing replaces the Kalman bearing only when
        // ofrDetUseMeasBearingInsteadOfKalman is set.
        if (bearingMeas != null && parameters.ofrDetUseMeasBearingInsteadOfKalman) {
            vLatLng = bearingMeas
        }

        val th2 = roundDouble(pfState[0,0] + 3, 6)
        val bearingTh2 = ParticleFilterUtils.bearingFromLocation(th2, enhancedRoute)
        val th3 = roundDouble(pfState[0,0] - 3, 6)
        val bearingTh3 = ParticleFilterUtils.bearingFromLocation(th3, enhancedRoute)

        val pos = roundDouble(pfState[0,0], 6)
        val bearingPos = ParticleFilterUtils.bearingFromLocation(pos, enhancedRoute)

        val minAng2 = angleDist(bearingTh2, vLatLng)
        val minAng3 = angleDist(bearingTh3, vLatLng)
        val minAng1 = angleDist(bearingPos, vLatLng)
        return min(min(minAng1, minAng2), minAng3)
    }

    /**
     * A score of 2 marks off-route as suspected and 3 as sure. Once the state is UnsnapOFRsure,
     * updateState stops calling this, and only tryReturnOnRoute can change the state again.
     */
    private fun detectOffRoute(measurementsTimeInterval: Double,
                               locAccuracy: Double,
                               bearingMeas: Double,
                               speedMeas: Double) {
        val ofrDetScore = computeOffRouteScore(locAccuracy, bearingMeas, speedMeas)
        offRouteScore = ofrDetScore.toDouble()

        if (ofrDetScore == 2) {
            snapState = SnappingState.UnsnapOFRsusp
        } else if (ofrDetScore == 3) {
            snapState = SnappingState.UnsnapOFRsure
        }
    }

    /**
     * Returns 3 if any strict condition holds and 2 if any looser condition holds; otherwise it
     * returns 0. Every condition requires the Kalman prediction distance to stay under a limit.
     */
    private fun computeOffRouteScore(locAccuracy: Double,
                                     bearingMeas: Double,
                                     speedMeas: Double): Int {
        val estVLatLng = kalmanFilter.velocity
        val bearingDiff = getBearingDiffVsRoute(bearingMeas)

        // Condition 1 is a large distance between the estimate and the fix.
        val condition1 = (kalmanFilter.predictionDistance < parameters.ofrDetMaxKalmanPredictDist//Can't be to far from the good point
                && pfLtLngDistanceToMeas > parameters.ofrDetSureOffrouteDist//Large distance from kalman to route
                && pfMeterDistanceToMeas > 3 * -1.0)

        // Condition 2 requires moving, not static, a good accuracy, a large bearing difference and
        // a moderate distance, all together.
        val condition2 = (kalmanFilter.predictionDistance < parameters.ofrDetMaxKalmanPredictDist//Can't be to far from the good point
                && estVLatLng > parameters.ofrDetMinVelocity//Not to slow
                && speedMeas > parameters.threshIsStatic//Skip static points
                && locAccuracy < parameters.ofrDetMaxLocAccuracy//Not to bigger an accuracy
                && bearingDiff > parameters.ofrDetMinBearingDiff//Large bearing diff to route
                && pfLtLngDistanceToMeas > parameters.ofrDetMinDist//Kalman is not on the route for sure
                && pfMeterDistanceToMeas > -1.0)

        // Condition 3 is a bearing difference above four times ofrDetMinBearingDiff while moving
        // with good accuracy, regardless of distance.
        val condition3 = (kalmanFilter.predictionDistance < parameters.ofrDetMaxKalmanPredictDist//Can't be to far from the good point
                && estVLatLng > parameters.ofrDetMinVelocity
                && speedMeas > parameters.threshIsStatic//Skip static points
                && locAccuracy < parameters.ofrDetMaxLocAccuracy//Not to bigger an accuracy
                && bearingDiff > 4 * parameters.ofrDetMinBearingDiff)//Big bearing diff to route

        if ((condition1) || (condition2) || (condition3)) {
            return 3
        }
        // Evaluated without effect on the score
        kalmanFilter.predictionDistance < parameters.ofrDetMaxKalmanPredictDist * 3 &&
                pfLtLngDistanceToMeas > parameters.ofrDetSureOffrouteDist / 3.0 &&
                pfMeterDistanceToMeas > -1.0

        // The suspect tier repeats the three tests with loosened limits. The prediction limit and
        // accuracy limit are doubled, and the distance, velocity, speed and bearing thresholds are
        // halved, except the last test, which keeps four times the bearing threshold.
        if (((kalmanFilter.predictionDistance < parameters.ofrDetMaxKalmanPredictDist * 2)
                    && (pfLtLngDistanceToMeas > parameters.ofrDetSureOffrouteDist * .5 )
                    && pfMeterDistanceToMeas > -1.0 * 2)


            || (kalmanFilter.predictionDistance < parameters.ofrDetMaxKalmanPredictDist * 2
                    && estVLatLng > parameters.ofrDetMinVelocity * .5//Not to slow
                    && locAccuracy < parameters.ofrDetMaxLocAccuracy * 2//Not to bigger an accuracy
                    && speedMeas > parameters.threshIsStatic  * .5//Skip static points
                    && bearingDiff > parameters.ofrDetMinBearingDiff * .5//Large bearing diff to route
                    && pfLtLngDistanceToMeas > parameters.ofrDetMinDist * .5//Kalman is not on the route for sure
                    && pfMeterDistanceToMeas > -1.0 * .5)

            || (kalmanFilter.predictionDistance < parameters.ofrDetMaxKalmanPredictDist * 2
                    && estVLatLng > parameters.ofrDetMinVelocity * .5//Not to slow
                    && locAccuracy < parameters.ofrDetMaxLocAccuracy * 2//Not to bigger an accuracy
                    && speedMeas > parameters.threshIsStatic  * .5//Skip static points
                    && bearingDiff > parameters.ofrDetMinBearingDiff * 4)//Large bearing diff to route
        ) {
            return 2
        } else {
            return 0
        }
    }

    /**
     * The single write path for particlesStates; it enforces the 2-by-N shape.
     */
    private fun setParticlesStates(value: ILocatorNDArray) {
        ValidationUtils.assertShape(value, 2, parameters.numberOfParticles)
        particlesStates = value
    }

    /**
     * Draws N particle indices with replacement, in proportion to weight, and gathers both states
     * and weights. The gathered weights are renormalized rather than reset to uniform. For
     * example, weights 0.7, 0.2 and 0.1 with draws 0, 0 and 1 become 0.7, 0.7 and 0.2 divided by
     * 1.6, which gives 0.4375, 0.4375 and 0.125.
     */
    private fun resampleParticles() {
        synchronized(this) {
            val indices = ndArrayUtils.arange(parameters.numberOfParticles)
            val selectedIndices = ndArrayUtils.choice(indices, particlesWeights, parameters.numberOfParticles)
            val newParticlesState = ndArrayUtils.selectByIndex2D(particlesStates, selectedIndices, true)
            setParticlesStates(newParticlesState)
            val newWeights = ndArrayUtils.selectByIndex2D(particlesWeights, selectedIndices, false)
            val newNormalizedWeights = newWeights.divi(newWeights.sumNumber())
            setParticlesWeights(newNormalizedWeights)
        }
    }

    /**
     * The single write path for particlesWeights; it enforces the N-by-1 shape.
     */
    private fun setParticlesWeights(value: ILocatorNDArray) {
        ValidationUtils.assertShape(value, parameters.numberOfParticles, 1)
        particlesWeights = value
    }

    /**
     * Picks the next display target. If the route bends more than preturnMinBearing over the last
     * preturnShiftIdx rows, the target is held. Otherwise, when the Kalman velocity exceeds
     * veloLatLngStatic, it moves to the mean index minus displayShiftLeft. With
     * preventBackwardMotion set, that move only happens if it is ahead of the old target.
     */
    private fun setNextOutIndices() {
        val nextTargetIdx = this.nextTargetIdx
        val currentTargetIdx = roundDouble(pfState[0,0], 6)
        val leftShiftIdx = currentTargetIdx - parameters.displayShiftLeft
        val leftPreturnShiftIdx = currentTargetIdx - parameters.preturnShiftIdx

        val preturnBearingLeft = ParticleFilterUtils.bearingFromLocation(leftPreturnShiftIdx, enhancedRoute)
        val curBearing = ParticleFilterUtils.bearingFromLocation(currentTargetIdx, enhancedRoute)
        val deltaBearing = angleDist(curBearing, preturnBearingLeft)
        val shouldPreturn = deltaBearing > parameters.preturnMinBearing

        if (shouldPreturn) {
            this.nextTargetIdx = nextTargetIdx
        } else {
            val shouldShiftForward = kalmanFilter.velocity > parameters.veloLatLngStatic
            // For example, a mean of 120 and displayShiftLeft of 2 give 118. An old target of 117
            // moves to 118, while an old target of 119 stays when backward motion is prevented.
            val shouldShiftLeft = shouldShiftForward
                    && (leftShiftIdx > nextTargetIdx || !parameters.preventBackwardMotion)
            this.nextTargetIdx = if (shouldShiftLeft) {
                leftShiftIdx
            } else {
                nextTargetIdx
            }
        }

        // The local holds the previous target, so the slots run from the old target to the new
        // one. For example, going from 117 to 118 gives 117.2, 117.4, 117.6, 117.8 and 118.
        fillOutputIndicesArray(nextTargetIdx)
    }

    /**
     * Absolute angular difference wrapped into the range 0 to 180 by way of atan2. For example,
     * 350 and 10 give 20, not 340.
     */
    private fun angleDist(deg0: Double, deg1: Double): Double {
        val rad0 = Math.toRadians(deg0)
        val rad1 = Math.toRadians(deg1)
        val diffRobust = atan2(sin(rad0 - rad1), cos(rad0 - rad1))
        return abs(Math.toDegrees(diffRobust))
    }

    /**
     * Resets the cursor so that the next getOutput starts at the first slot.
     */
    private fun fillOutputIndicesArray(curGoodRoutePoint: Double) {
        val startIdx = curGoodRoutePoint
        val targetIdx = nextTargetIdx
        nextOutIndices[0] = roundDouble(startIdx + (targetIdx - startIdx) * .2, 6)
        nextOutIndices[1] = roundDouble(startIdx + (targetIdx - startIdx) * .4, 6)
        nextOutIndices[2] = roundDouble(startIdx + (targetIdx - startIdx) * .6, 6)
        nextOutIndices[3] = roundDouble(startIdx + (targetIdx - startIdx) * .8, 6)
        nextOutIndices[4] = roundDouble(targetIdx, 6)
        currentIdOnNextOutIndices = 0
    }

    private fun setPfLatLng(value: DoubleArray) {
        pfLatLng = value
    }

    /**
     * The first distance is a raw Euclidean distance in degrees, with no scaling by latitude; the
     * second is in meters from latLngToMeters.
     */
    private fun updateDistToMeasurement(estLatLng: DoubleArray, location: DoubleArray) {
        pfLtLngDistanceToMeas = kotlin.math.sqrt(Math.pow(estLatLng[0] - location[0], 2.0)
                + Math.pow(estLatLng[1] - location[1], 2.0))
        pfMeterDistanceToMeas = ParticleFilterUtils.latLngToMeters(
                estLatLng[0],
                estLatLng[1],
                location[0],
                location[1])
    }

    /**
     * Projects the raw fix onto the route and applies the snap rule. Whenever the state is Snapped
     * after that, it re-initializes the filter at this fix and the current timestamp. This
     * respawns the particles and resets the Kalman filter, and leaves mInputID at -1.
     */
    private fun tryReturnOnRoute(location: DoubleArray, bearingMeas: Double) {
        val result = ParticleFilterUtils.projectHeartbeatToRoute(location, enhancedRoute)
        val rteStartIdx = result.first
        val distance = result.second

        tryInitSnap(distance, bearingMeas, rteStartIdx)
        if (snapState == SnappingState.Snapped) {
            val success = initParticleFilter(originalRoute,
                location,
                updateStateTimestamp,
                bearingMeas,
                -1)
            if (!success) {
                Logger.e("ParticleFilter: Failed to initialize particle filter. No returnOnRoute")
            }
        }
    }

    /**
     * This can only promote the state to Snapped and never demotes it. A null bearing or index
     * skips the bearing gate. For example, with threshBearingReturnOnRoute at 45, a route bearing
     * of 90 and a measured 150 differ by 60, so the call returns without snapping.
     */
    private fun tryInitSnap(distanceToMeas: Double, bearingMeas: Double?, rteStartIdx: Int?) {
        if (bearingMeas != null && rteStartIdx != null) {
            val rteBearing = ParticleFilterUtils.bearingFromLocation(rteStartIdx.toDouble(), enhancedRoute)
            if (angleDist(rteBearing, bearingMeas) > parameters.threshBearingReturnOnRoute) {
                return
            }
        }
        if (distanceToMeas <= parameters.threshReturnOnRoute) {
            snapState = SnappingState.Snapped
        }
    }

    /**
     * Every particle starts at [startIndex; vIdx], spread by noise and clamped, with uniform
     * weights. For example, N = 100 gives each particle a weight of 0.01. The mean state, its
     * lat/lng and its route bearing are then recomputed from the new cloud.
     */
    private fun generateParticles(startIndex: Int, vIdx: Double = 1.0) {
        val state = ndArrayUtils.create(arrayOf(doubleArrayOf(startIndex.toDouble()), doubleArrayOf(vIdx)))
        setParticlesStates(ndArrayUtils.tile(state, 1, parameters.numberOfParticles))
        particlesStates.addi(noiseGenerator.generateNoise(
            parameters.sigmaIdxPos,
            parameters.sigmaVIdx,
            parameters.numberOfParticles))
        statesClamp()
        val particlesWeights = ndArrayUtils.valueArrayOf(parameters.numberOfParticles, 1, 1.0 / parameters.numberOfParticles)
        setParticlesWeights(particlesWeights)
        pfState = getCurrentState().first
        setPfLatLng(getLatLngFromState(pfState))
        pfBearing = ParticleFilterUtils.bearingFromLocation(roundDouble(pfState[0,0], 6),
                enhancedRoute
            )
    }

    /**
     * Positions are clipped to [0.05, rows - 1.05] and speeds to at least minVIdx. For 50 rows,
     * positions fall in [0.05, 48.95], so rounding a position yields a row between 0 and 49.
     */
    private fun statesClamp() {
        val tempStates = particlesStates.dup()
        val maxIdx = enhancedRoute.rows() - 1
        tempStates.putRow(0, ndArrayUtils.clipi2(tempStates.getRow(0), 0.05, maxIdx - 0.05))
        tempStates.putRow(1, ndArrayUtils.clipi2(tempStates.getRow(1), parameters.minVIdx, Double.MAX_VALUE))

        setParticlesStates(tempStates)
    }

    /**
     * The weights are exp(-cost) plus a 1e-5 floor, normalized, and they replace the previous
     * weights rather than multiplying them. The floor keeps the sum positive even if every exp
     * underflows to 0, in which case the weights become uniform. For example, costs of 0 and 2
     * give roughly 0.881 and 0.119.
     */
    private fun updateWeightsFromCost(costFunction: ILocatorNDArray) {
        ValidationUtils.assertShape(costFunction, parameters.numberOfParticles, 1)
        val weights = ndArrayUtils.exp(costFunction.mul(-1))
        weights.addi(1e-5)
        val sum = weights.sumNumber()
        val newParticleWeights = weights.divi(sum)
        setParticlesWeights(newParticleWeights)
    }

    /**
     * With a bearing present and useBearing set, it first multiplies the weights by a bearing
     * likelihood, resamples, then recurses once with useBearing false for the position pass. That
     * pass builds its cost as weightsVeloVsPos times the squared velocity misfit over
     * sigmaVelocity squared, plus the squared position misfit over sigmaLatLng squared.
     */
    private fun updateWeightsFromMeasurement(location: DoubleArray,
                                             locAccuracy: Double,
                                             measuredVelocity: Double,
                                             measuredBearing: Double?,
                                             useBearing: Boolean
    ) {
        val expectedMeasurements: List<ILocatorNDArray> = getExpectedMeasurement()
        val expectedLatLng: ILocatorNDArray = expectedMeasurements[0]
        val velocityLatLng: ILocatorNDArray = expectedMeasurements[1]
        // The particle's velocity here is the route segment vector from its row to the next row,
        // taken from getExpectedMeasurement.
        val expectedBearing: ILocatorNDArray = expectedMeasurements[2]

        if ((measuredBearing != null) && useBearing) {
            updateWeightsFromBearing(expectedBearing, measuredBearing)
            resampleParticles()
            updateWeightsFromMeasurement(location,
                 locAccuracy,
                measuredVelocity,
                measuredBearing,
                false)
            return
        }
        val measuredLccation = ndArrayUtils.create(arrayOf(doubleArrayOf(location[0]), doubleArrayOf(location[1])))
        val vLatLng = kalmanFilter.vLatLng
        val kalmanVld = ndArrayUtils.create(arrayOf(doubleArrayOf(vLatLng[0]), doubleArrayOf(vLatLng[1])))
        val stabilityCoeffICost = 10000.0
        val vLatLngSqCost: ILocatorNDArray = getVLatLngSqCost(velocityLatLng, kalmanVld, stabilityCoeffICost)
        val latLngCost: ILocatorNDArray = getLatLngCost(expectedLatLng, measuredLccation, stabilityCoeffICost)
        // The 10000 factor multiplies both the differences and the sigmas, so it cancels in each
        // ratio; for example, (10000d)^2 over (10000σ)^2 equals d^2 over σ^2.
        val minSigmaV = stabilityCoeffICost * parameters.sigmaVelocity
        val minSigmaPos = stabilityCoeffICost * parameters.sigmaLatLng
        val newCost = vLatLngSqCost.divi(minSigmaV * minSigmaV).mul(parameters.weightsVeloVsPos).add(latLngCost.divi(minSigmaPos * minSigmaPos))
        updateWeightsFromCost(newCost)
    }

    /**
     * The cost is the squared plain difference between the measured bearing and each particle's
     * bearing. It is turned into exp(-d^2/sigmaBearing^2), given the 1e-5 floor, multiplied by the
     * prior weights and normalized. For example, with sigmaBearing 30, a difference of 30 gives
     * exp(-1), about 0.37, before normalizing.
     */
    private fun updateWeightsFromBearing(
        particlesBearing: ILocatorNDArray,
        measuredBearing: Double
    ) {
        ValidationUtils.assertShape(particlesBearing, 1, parameters.numberOfParticles)
        val dotProduct = ndArrayUtils.valueArrayOf(1, parameters.numberOfParticles, measuredBearing).subi(particlesBearing)
        // The transpose turns the 1-by-N row into an N-by-1 column so it lines up with
        // particlesWeights.
        val cost = ndArrayUtils.pow(dotProduct, 2, false).transpose()
        val weights = ndArrayUtils.exp(
            cost.divi(-1 * parameters.sigmaBearing * parameters.sigmaBearing)
        ).addi(1e-5).mul(particlesWeights)
        val newParticleWeights = weights.divi(weights.sumNumber())
        setParticlesWeights(newParticleWeights)
    }

    /**
     * Multiplying the 2-by-1 fix by a 1-by-N row of ones copies it into every column. After
     * subtraction, each column's squared lat and lng differences are summed and reshaped into a
     * column for updateWeightsFromCost.
     */
    private fun getLatLngCost(particleLatLngs: ILocatorNDArray,
                              latLngsMeas: ILocatorNDArray,
                              stabilityFactor: Double = 10000.0): ILocatorNDArray {
        ValidationUtils.assertShape(particleLatLngs, 2, parameters.numberOfParticles)
        ValidationUtils.assertShape(latLngsMeas, 2, 1)
        val dotProduct = latLngsMeas.mmul(ndArrayUtils.ones(1, parameters.numberOfParticles)).subi(particleLatLngs)
        val mult = (dotProduct.mul(stabilityFactor))
        val sqSum = mult.mul(mult).sum(0)
        return sqSum.reshape(sqSum.size(0), 1)
    }

    /**
     * The same broadcast-and-sum scheme as getLatLngCost, applied to the Kalman velocity against
     * each particle's segment vector.
     */
    private fun getVLatLngSqCost(particleVLatLngs: ILocatorNDArray,
                                 kalmanVLatLngs: ILocatorNDArray,
                                 stabilityFactor: Double = 10000.0): ILocatorNDArray {
        ValidationUtils.assertShape(particleVLatLngs, 2, parameters.numberOfParticles)
        ValidationUtils.assertShape(kalmanVLatLngs, 2, 1)
        val dotProduct = kalmanVLatLngs.mmul(ndArrayUtils.ones(1, parameters.numberOfParticles)).subi(particleVLatLngs)
        val mult = (dotProduct.mul(stabilityFactor))
        val sqSum = mult.mul(mult).sum(0)
        return sqSum.reshape(sqSum.size(0), 1)
    }

    /**
     * For each particle, it rounds the position to a row, reads that row and the next one, clamped
     * to the route, and returns three arrays: the row's lat/lng, the segment vector to the next
     * row, and a bearing derived from the row's column-3 value. roundToInt rounds halves up, so
     * 12.4 uses rows 12 and 13 while 12.5 uses rows 13 and 14.
     */
    private fun getExpectedMeasurement(): List<ILocatorNDArray> {
        val heartbeatLatLng = ndArrayUtils.create(2, particlesStates.columns())
        val nextHeartbeatLatLng = ndArrayUtils.create(2, particlesStates.columns())
        val globalDistanceBetweenParticleAndMeas = ndArrayUtils.create(1, particlesStates.columns())
        val velocityLatLng = ndArrayUtils.create(2, particlesStates.columns())
        val predictedVLatLng = ndArrayUtils.create(1, particlesStates.columns())
        val predictedBearing = ndArrayUtils.create(1, particlesStates.columns())

        val columns: Int = particlesStates.columns()
        for (i in 0 until columns) {
            val state = particlesStates[0, i]
            val index = state.roundToInt()
            val formOfWay = enhancedRoute.get(index, 3)
            val nextIndex = ParticleFilterUtils.clampIndexRow(index + 1, enhancedRoute)
            heartbeatLatLng[0, i] = enhancedRoute.get(index, 0)
            heartbeatLatLng[1, i] = enhancedRoute.get(index, 1)
            nextHeartbeatLatLng[0, i] = enhancedRoute.get(nextIndex, 0)
            nextHeartbeatLatLng[1, i] = enhancedRoute.get(nextIndex, 1)
            velocityLatLng[0, i] = nextHeartbeatLatLng[0, i] - heartbeatLatLng[0, i]
            velocityLatLng[1, i] = nextHeartbeatLatLng[1, i] - heartbeatLatLng[1, i]
            predictedBearing.set(0,i, ParticleFilterUtils.bearingFromLocation(formOfWay, originalRoute))
            val velocity = particlesStates[1, i]
            globalDistanceBetweenParticleAndMeas[0, i] = ParticleFilterUtils.latLngToMeters(heartbeatLatLng[0, i],
                heartbeatLatLng[1, i],
                nextHeartbeatLatLng[0, i],
                nextHeartbeatLatLng[1, i])
            predictedVLatLng.put(0, i, velocity * globalDistanceBetweenParticleAndMeas[0, i])
        }
        return listOf(heartbeatLatLng, velocityLatLng, predictedBearing)
    }

    /**
     * The 2-by-N states times the N-by-1 weights give a 2-by-1 weighted mean, which is a true
     * average because the weights sum to 1. For example, positions 10 and 12 with weights 0.25 and
     * 0.75 give 11.5. The variance slot is always a 1-by-1 zero.
     */
    private fun getCurrentState(): Tuple<ILocatorNDArray, ILocatorNDArray> {
        val state = particlesStates.mmul(particlesWeights)
        val variance = ndArrayUtils.zeros(1, 1)
        return Tuple(state, variance)
    }

    /**
     * Rounds the mean index to 6 decimals, then interpolates route columns 0 and 1 at that index.
     */
    private fun getLatLngFromState(estimatedState: ILocatorNDArray): DoubleArray {
        ValidationUtils.assertShape(estimatedState, 2, 1)
        val index = roundDouble(estimatedState[0,0], 6)
        return doubleArrayOf(
            interpolateValueFromIndex(index, enhancedRoute.getColumn(0L)),
            interpolateValueFromIndex(index, enhancedRoute.getColumn(1L)))
    }

    /**
     * The integer index from toIntIndex selects the lower row. If that row is the last one or
     * beyond, the last value is returned; a negative row returns the first value. Otherwise
     * LinearInterpolation blends that row and the one after it. For a 50-row vector, an integer
     * index of 49 returns row 49.
     */
    private fun interpolateValueFromIndex(index: Double, vector: ILocatorNDArray): Double {
        if (vector.size(0) == 0) {
            Logger.w("ParticleFilter: Trying to interpolate a value in an empty array")
        }
        val indexFloor = toIntIndex(index)
        if (indexFloor >= vector.size(0) - 1) {
            return vector[(vector.size(0) - 1), 0]
        }
        val indexCeil = indexFloor + 1
        if (indexCeil >= vector.size(0)) {
            Logger.w("ParticleFilter: Trying to interpolate a value beyond the biggest array index. Returning value of the last index")
            return vector[(vector.size(0) - 1),0]
        }
        if (indexFloor < 0) {
            Logger.w("ParticleFilter: Trying to interpolate a negative array index. Returning array[0]")
            return vector[0, 0]
        }

        return interpolation.interpolate(index,
            indexFloor,
            indexCeil,
            vector[indexFloor],
            vector[indexCeil])
    }

    /**
     * The same interpolation as getLatLngFromState, but it takes the index as given, without
     * rounding; getOutput uses it for the display slots.
     */
    private fun getLatLngFromRouteIndex(index: Double): DoubleArray {
        return doubleArrayOf(
            interpolateValueFromIndex(index, enhancedRoute.getColumn(0L)),
            interpolateValueFromIndex(index, enhancedRoute.getColumn(1L)))
    }

    /**
     * Sets the shared timestamps and resets the off-route score after a successful init.
     */
    private fun initOtherAttributes(timestamp: Double, routeStartIndex: Int) {
        updateStateTimestamp = timestamp
        lastMeasurementTime = timestamp
        this.routeStartIndex = routeStartIndex
        offRouteScore = 0.0
    }

    /**
     * Applies the transition matrix [[1, deltaT], [0, 1 - velocityPenalty]], which advances each
     * position by deltaT times its speed and damps the speed. For example, position 20, speed 2,
     * deltaT 0.5 and penalty 0.1 give position 21 and speed 1.8. Noise is then added, the states
     * are clamped, and the Kalman filter predicts over the same deltaT.
     */
    private fun moveStatesForward(deltaT: Double) {
        val transitionMatrix = ndArrayUtils.create(arrayOf(
            doubleArrayOf(1.0, deltaT),
            doubleArrayOf(0.0, 1 - parameters.velocityPenalty)))
        val movedStates = transitionMatrix.mmul(particlesStates)
        setParticlesStates(movedStates.addi(noiseGenerator.generateNoise(
            parameters.sigmaIdxPos,
            parameters.sigmaVIdx,
            parameters.numberOfParticles)))
        statesClamp()
        kalmanFilter.predict(deltaT)
    }


}

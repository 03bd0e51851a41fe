/*
 * Simulates the driver's location for testing, and publishes it through a LiveData that the screen
 * observes. A joystick moves the point along the dragged bearing. A seek bar sets a speed for a
 * "pedal" loop that steps the point along the current route every 150 ms. A repeating timer
 * re-sends the last point whenever nothing else has posted for one update interval. All three
 * paths go through postLocation, which also stamps lastUpdateTime. The joystick throttle and the
 * timer both read that stamp, and the route stepping reads and advances the shared routeIndex.
 */
package via.driver.v2.fakelocation

import android.content.SharedPreferences
import android.location.Location
import android.widget.SeekBar
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvevan.mapprovider.data.GeoPoint as LatLng
import com.pelvevan.mapprovider.data.MapPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.location.LocationSource
import via.driver.navigation.RouteUtils
import via.driver.navigation.RouteUtils.getUpdateIntervalMillis
import via.driver.prefs.FeatureConfig
import via.driver.prefs.SettingsStore
import via.driver.v2.snap.ProjectionCoroutine

class FakeLocationGeneratorViewModel : ViewModel() {

    private val fakeLocation = MutableLiveData<Location>()
    /**
     * lastFakeLocation is assigned only inside this mapping, and Transformations.map only runs
     * while location has an active observer. So location must be observed before the joystick or
     * pedal code reads lastFakeLocation.
     */
    val location: LiveData<Location> = Transformations.map(fakeLocation) {
        lastFakeLocation = LatLng(it)
        it
    }

    private val _speedProgress = MutableLiveData<Int>()
    val speedProgress: LiveData<Int>
        get() = _speedProgress
    private val _pedalEnabled = MutableLiveData<Boolean>()
    val pedalEnabled: LiveData<Boolean>
        get() = _pedalEnabled
    val isSimulationEnabled: Boolean
        get() = FeatureConfig.getInstance().isLoggingEnabled

    private var speed = 0L
    /**
     * Holds the route that the pedal loop follows. Replacing it with a different routeId clears
     * routeIndex, so the next step re-projects onto the new route.
     */
    private var routePoints : RouteData? = null
    /**
     * Holds the index of the route point most recently reached or projected onto. Null means the
     * position must first be projected onto the route.
     */
    private var routeIndex : Int? = null
    private lateinit var lastFakeLocation : LatLng
    private var lastUpdateTime = 0L

    private var locationJob : Job? = null
    private var pedalJob: Job? = null
    /**
     * Re-runs provider selection when the watched preference changes. It is registered in init and
     * unregistered in onCleared.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "via.viavan.driver.prefPREF_SETTINGS_RELEASE_PEDAL") {
            updateLocationProvider()
        }
    }
    val joystickListener = object : com.jmedeisis.bugstick.JoystickListener {
        override fun onDown() {}
        override fun onDrag(degrees: Float, offset: Float) {
            // Drops drag events that arrive within 60 ms of any posted location, which limits
            // joystick moves to roughly one per 60 ms.
            if (hasRecentLocation())
                return

            val bearing = mapAngleToBearing(degrees)
            // The step distance scales linearly with the drag offset and with the configured
            // factor, so a zero offset yields a zero-length step.
            val speed = (FeatureConfig.getInstance().maxListItems * 1.09728f * offset /
                    5L
                    )
            val newLocation = generateJoystickLocation(MapPosition(lastFakeLocation, bearing), speed)
            postLocation(newLocation)
        }

        override fun onUp() {
            // Releasing the joystick also stops pedal movement and forgets the route index.
            resetPedal()
        }
    }

    val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if(fromUser) {
                _speedProgress.value = progress
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Maps progress 0..100 through an ease-in curve onto a speed of 0..20. For example,
            // progress 100 gives 1 × 20 = 20, and progress 0 gives 0, which makes the started job
            // exit at once.
            speed = (FastOutLinearInInterpolator().getInterpolation(seekBar.progress.toFloat() / 100) * 20).toLong()

            if (pedalJob?.isActive != true) {
                startPedalJob()
            }
        }
    }

    init {
        updateLocationProvider()
        ViaAppContext.getAppSettings().registerPrefListener(preferenceListener)
    }

    private fun hasRecentLocation() : Boolean {
        // Returns true only when something was posted less than 60 ms ago. A zero stamp means
        // nothing has been posted yet.
        return lastUpdateTime != 0L && System.currentTimeMillis() - lastUpdateTime < 60
    }

    private fun resetPedal() {
        speed = 0L
        _speedProgress.value = 0
        // This can be called from within the pedal job itself, through updatePedal. The cancel
        // then takes effect at the job's next suspension, and speed is already 0, so the loop also
        // breaks.
        pedalJob?.cancel()
        routeIndex = null
    }

    private fun startPedalJob() {
        // Route stepping runs off the main thread, while each result is posted back on Main by
        // updatePedal. The loop continues until speed drops to 0.
        pedalJob = viewModelScope.launch(Dispatchers.Default) {
            if(speed <= 0L) {
                return@launch
            }

            delay(150L)
            while (true) {
                val result = advanceOnRoute()
                updatePedal(result)
                if(speed <= 0L)
                    break

                delay(150L)
            }
        }
    }

    private fun updateLocationProvider() {
        val locationProvider = getLocationProvider()
        // Fake mode seeds the position at the configured city centre with zero speed and restarts
        // the keep-alive timer. Any other provider only stops pedal movement.
        if(locationProvider == LocationSource.LOCAL_FAKE_LOCATION) {
            val cityCenter = ViaDriverApp.getConfigManager().cityConfig.base.cityCenter
            val initialLocation = LatLng(cityCenter.lat, cityCenter.lng)
            val newLocation = generateJoystickLocation(MapPosition(initialLocation), 0f)
            postLocation(newLocation)

            locationJob?.cancel()
            locationJob = viewModelScope.launch {
                startLocationsTimer()
            }
        } else {
            pedalJob?.cancel()
        }

        _pedalEnabled.value = FeatureConfig.getInstance().isGpsFallbackEnabled || SettingsStore.getInstance().isDebugOverride
    }

    private fun mapAngleToBearing(degrees: Float) : Float {
        val bearing = degrees - 90f
        // Converts the joystick angle to a clockwise bearing. For example, 0° gives -90, which
        // becomes 90. 90° gives 0, which becomes 360. 180° gives 90, which becomes 270.
        return if (bearing < 0) -bearing else 360 - bearing
    }

    private fun getLocationProvider() : LocationSource {
        // The fake source wins whenever either flag is set. Otherwise the map-rotation flag
        // chooses simulation over the real source.
        return if (FeatureConfig.getInstance().isSpecialModeEnabled || SettingsStore.getInstance().isDebugOverride) {
            LocationSource.LOCAL_FAKE_LOCATION
        } else {
            if (FeatureConfig.getInstance().isMapRotationEnabled) {
                LocationSource.HB_SIMULATION
            } else {
                LocationSource.REAL
            }
        }
    }

    private fun generateJoystickLocation(current: MapPosition, speed: Float): Location {
        // Moves the given distance from the current point along the current bearing. The resulting
        // location keeps that bearing.
        val to = RouteUtils.destinationPoint(
            current,
            current.bearing,
            speed
        )

        return RouteUtils.createJoystickLocation(
            to.latitude,
            to.longitude,
            current.bearing,
            speed / 3.28084f
        )
    }

    fun postLocation(simulatedLocation: Location) {
        fakeLocation.value = simulatedLocation
        lastUpdateTime = System.currentTimeMillis()
    }

    fun setLatLng(latLng: LatLng) {
        // Teleporting is ignored for the real provider. Otherwise it stops pedalling and jumps to
        // the point with zero speed and bearing.
        if (getLocationProvider() != LocationSource.REAL) {
            resetPedal()

            val fakeLocation = RouteUtils.createTeleportLocation(latLng.latitude, latLng.longitude, 0f, 0f)
            postLocation(fakeLocation)
        }
    }

    fun setRoutePoints(routePoints: RouteData?) {
        // A new route with the same routeId keeps the current progress index. Null compared with
        // null also counts as the same route.
        if (this.routePoints?.routeId != routePoints?.routeId) {
            routeIndex = null
        }
        this.routePoints = routePoints
    }

    private suspend fun startLocationsTimer() {
        if(getLocationProvider() != LocationSource.LOCAL_FAKE_LOCATION) {
            return
        }
        delay(getUpdateIntervalMillis())

        while (true) {
            // Re-sends a copy of the last location, with speed 0 and a fresh time, only when no
            // other path has posted within the last interval. This keeps a steady stream while the
            // point is idle.
            if (System.currentTimeMillis() - lastUpdateTime > getUpdateIntervalMillis()) {
                location.value?.let { location ->
                    postLocation(Location(location).apply {
                        speed = 0f
                        time = System.currentTimeMillis()
                    })
                }
            }

            // The loop ends once the provider is no longer the fake source. updateLocationProvider
            // starts a new loop when fake mode returns.
            if(getLocationProvider() != LocationSource.LOCAL_FAKE_LOCATION)
                break

            delay(getUpdateIntervalMillis())
        }
    }

    private suspend fun updatePedal(result: Pair<Location?, Boolean>) {
        // Switches to Main because postLocation sets LiveData values directly. A true second value
        // stops the pedal after the final location is posted.
        withContext(Dispatchers.Main) {
            result.first?.let {
                postLocation(it)
            }
            if (result.second) {
                resetPedal()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        ViaAppContext.getAppSettings().unregisterPrefListener(preferenceListener)
    }

    /**
     * Returns the location to post, together with whether pedalling should stop. A missing or
     * empty route stops it with nothing posted.
     */
    private suspend fun advanceOnRoute(): Pair<Location?, Boolean> {
        val route = routePoints ?: return Pair(null, true)
        if (route.routePoints.isEmpty()) {
            return Pair(null, true)
        }
        val origin = route.routePoints[0].location
        // The fallback start is the first point, facing toward the second point when a second
        // point exists.
        val defaultPosition = when {
            route.routePoints.size > 1 -> {
                val bearing = RouteUtils.bearingBetween(origin, route.routePoints[1].location)
                MapPosition(origin, bearing)
            }

            else -> {
                MapPosition(
                    origin
                )
            }
        }
        val points = route.routePoints.size
        var currentRoutePos: MapPosition? = null
        var currentIndex = routeIndex

        // check if user is even on the route
        if (currentIndex == null) {
            // Without a known index, the current fake location is projected onto the route. If
            // there is no projection, the code uses index 0 and the fallback start.
            fakeLocation.value?.let {
                val result = ProjectionCoroutine.getProjection(
                    it,
                    route.routePoints.map { it.location },
                    route.routePoints.map { it.isStop }
                )
                currentIndex = result?.first ?: 0
                currentRoutePos = result?.let {
                    MapPosition(it.second)
                } ?: defaultPosition // if no projection - just come to the next point
            }
        }
        // without a known index or current location, start from the route's first point
        val index = currentIndex ?: 0.also { currentRoutePos = defaultPosition }
        // Stops when speed is zero, the route has a single point, or the last point is reached.
        // For example, on a 3-point route, index 2 stops. If the index was already known,
        // currentRoutePos is null and no location is posted.
        if (speed <= 0 || points <= 1 || index >= points - 1) {
            val location =
                currentRoutePos?.let { generateJoystickLocation(it, speed.toFloat()) }
            return Pair(location, true)
        }
        val nextPoint = route.routePoints[index + 1].location
        val bearing = RouteUtils.bearingBetween(lastFakeLocation, nextPoint)
        // Within 5 m of the next point, progress advances to it. Otherwise a freshly projected
        // index is stored so that later steps skip projection.
        if (RouteUtils.distanceInMeters(lastFakeLocation, nextPoint) < 5) {
            routeIndex = index + 1
        } else if (currentRoutePos != null) {
            routeIndex = index
        }
        // After a projection, the step starts from the projected point. Otherwise it moves from
        // the last location toward the next route point.
        val calculatedLocation =
            currentRoutePos?.let { generateJoystickLocation(it, speed.toFloat()) }
                ?: generateJoystickLocation(MapPosition(lastFakeLocation, bearing), speed.toFloat())
        return Pair(calculatedLocation, false)
    }

}

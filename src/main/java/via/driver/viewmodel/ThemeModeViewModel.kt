/*
 * Chooses a day or night map style and exposes it as LiveData. Location updates and explicit
 * refreshes both run updateThemeMode, which reads the night mode setting. Fixed DAY or NIGHT is
 * used as it is, while AUTO asks TwilightCalculator for a sun-based mode at most once an hour. A
 * new mode is posted only when it differs from the current one, and styleOptions maps each posted
 * mode through buildMapProvider.
 */
package via.driver.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.pelvevan.mapprovider.StyleOptions
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import via.driver.solar.SunTimes
import via.driver.map.viewmodel.MapStyleProvider
import via.driver.map.viewmodel.MapStyleProvider.MapMode
import via.driver.model.settings.MapNightMode
import via.driver.prefs.SettingsStore
import timber.log.Timber

class ThemeModeViewModel : MapStyleProvider() {

    private val modeLiveData = MutableLiveData<MapMode>()
    /**
     * Derived with Transformations.map, so a style is built only when modeLiveData changes and
     * styleOptions has an active observer.
     */
    private val mapStyleLiveData: LiveData<StyleOptions?> =
        Transformations.map(modeLiveData) { mode -> buildMapProvider(mode) }
    val mode: LiveData<MapMode>
        get() = modeLiveData
    val styleOptions: LiveData<StyleOptions?>
        get() = mapStyleLiveData

    /**
     * Zero forces the next AUTO update to recalculate; it is reset to zero whenever a fixed mode
     * is chosen.
     */
    private var lastCalculationTime = 0L
    private var lastLocation: Location? = null

    private object TwilightCalculator {

        /**
         * Calculates theme mode based on twilight status.
         */
        suspend fun calculate(lastLocation: Location?): MapMode {
            Timber.d("calculate() called")
            // Without a location, clock hours 6 through 21 count as DAY and all other hours as
            // NIGHT, so 22:30 gives NIGHT. The mode is marked as not location based, so the caller
            // does not start the hourly cache.
            return if (lastLocation == null) {
                Timber.i(
                    "calculate: Could not get last known location. Falling back to hardcoded sunrise/sunset values."
                )
                val cal = Calendar.getInstance()
                val hour = cal[Calendar.HOUR_OF_DAY]
                val mode = if (hour >= 6 && hour < 22) MapMode.DAY else MapMode.NIGHT
                mode.isBasedLocation = false
                mode
            } else {
                updateState(lastLocation)
            }
        }

        private suspend fun updateState(location: Location): MapMode {
            Timber.d("updateState() called with: location = [$location]")
            val now = System.currentTimeMillis()
            // Runs the solar computation on the Default dispatcher and locks the shared SunTimes
            // instance, because each computeSunTimes call replaces the values that are then read
            // from that same instance.
            return withContext(Dispatchers.Default) {
                val sunTimes = SunTimes.getInstance()
                synchronized(sunTimes) {
                    sunTimes.computeSunTimes(now - TimeUnit.DAYS.toMillis(1), location.latitude, location.longitude)
                    sunTimes.sunset
                    sunTimes.computeSunTimes(now, location.latitude, location.longitude)
                    val isNight = sunTimes.status == 1
                    val sunrise = sunTimes.sunrise
                    val sunset = sunTimes.sunset
                    sunTimes.computeSunTimes(now + TimeUnit.DAYS.toMillis(1), location.latitude, location.longitude)
                    sunTimes.sunrise
                    Timber.d("updateState() returned: $isNight")
                    val result = if (isNight) MapMode.NIGHT else MapMode.DAY
                    result.isBasedLocation = true
                    result
                }
            }
        }
    }

    fun onLocationUpdated(location: Location) {
        lastLocation = location
        updateThemeMode()
    }

    fun refreshThemeMode() {
        updateThemeMode()
    }

    //if it has passed more than an hour
    private fun isCalculationExpired(): Boolean {
        val elapsed = System.currentTimeMillis() - lastCalculationTime
        return elapsed > CALCULATION_INTERVAL
    }

    private fun updateThemeMode() {
        viewModelScope.launch {
            val mode: MapMode? = when (SettingsStore.getInstance().getMapNightMode()) {
                MapNightMode.DAY -> {
                    lastCalculationTime = 0
                    MapMode.DAY
                }
                MapNightMode.NIGHT -> {
                    lastCalculationTime = 0
                    MapMode.NIGHT
                }
                MapNightMode.AUTO -> {
                    // check if an hour has passed since last calculation
                    if (isCalculationExpired()) {
                        // calculate may switch to the Default dispatcher, but the coroutine
                        // resumes on the main dispatcher of viewModelScope, so setting
                        // modeLiveData.value below stays on the main thread.
                        val hourMode: MapMode = TwilightCalculator.calculate(lastLocation)
                        //only save last calculation time if mode is based on location
                        if (hourMode.isBasedLocation) {
                            lastCalculationTime = System.currentTimeMillis()
                        }
                        hourMode
                    } else {
                        Timber.d("updateThemeMode: last calculation was last then an hour ago, returning previous calculation")
                        // Within the hour the current value is reused, so the equality check below
                        // leaves the LiveData unchanged.
                        modeLiveData.value
                    }
                }
                else -> null
            }

            // Skips null and repeated modes, so observers and the style mapping fire only on a
            // real change.
            if (mode != null && mode != (modeLiveData.value)) {
                modeLiveData.value = mode
            }
        }
    }

    companion object {
        private val CALCULATION_INTERVAL = TimeUnit.HOURS.toMillis(1)
    }
}

/*
 * Supplies location fixes from the platform LocationManager, listening on every enabled provider
 * except the passive one and forwarding valid, normalized fixes to the optional callback. GPS
 * fixes are always forwarded and record lastFixTime; fixes from any other provider are forwarded
 * only when no GPS fix has been seen within the trust window. As a result, network positions fill
 * gaps without mixing into a fresh GPS stream. startFallback reports Failure(null) at once, and
 * getLastLocation prefers the cached GPS fix over the network one.
 */
package via.driver.v2.location.platform

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import via.driver.general.ViaAppContext
import via.driver.prefs.FeatureConfig
import via.driver.v2.analytics.LocationKt.isValid
import via.driver.v2.analytics.LocationKt.normalize
import via.driver.v2.location.LocationCallback
import via.driver.v2.location.LocationProviderV2
import via.driver.v2.location.LocationUpdate
import timber.log.Timber

class PlatformLocationProvider(context: Context, private val callback: LocationCallback?) : LocationProviderV2 {

    companion object {
        /**
         * Window in milliseconds after a GPS fix during which fixes from other providers are
         * dropped.
         */
        private const val TRUST_PASSIVE_LOCATION_INTERVAL_MS = 5_000L
    }

    private val locationManager = ViaAppContext.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Wall-clock time of the last forwarded GPS fix; it stays null until the first one arrives and
     * is not cleared by stop.
     */
    private var lastFixTime: Long? = null

    private val locationListener = object : LocationListener {

        override fun onLocationChanged(location: Location) {
            callback ?: return

            if (!isValid(location)) {
                Timber.e("Location is not valid, because latitude or longitude is non a number, ignoring")
                return
            }

            // Example: a GPS fix at t=0 is forwarded, a network fix at t=3000 is dropped because
            // 3000 ≤ 5000, and a network fix at t=6000 is forwarded. Before any GPS fix, every
            // valid fix passes.
            if (location.provider == LocationManager.GPS_PROVIDER || hasFixExpired()) {
                if (location.provider == LocationManager.GPS_PROVIDER) {
                    lastFixTime = System.currentTimeMillis()
                }
                normalize(location)
                callback.onLocationResult(LocationUpdate.Success(location))
            }
        }
    }

    private fun hasFixExpired(): Boolean {
        val lastFixTime = this.lastFixTime ?: return true
        // The comparison is strict, so a fix exactly 5000 ms after the last GPS fix is still
        // treated as inside the window.
        return (System.currentTimeMillis() - lastFixTime) > TRUST_PASSIVE_LOCATION_INTERVAL_MS
    }

    override fun startFallback() {
        callback?.onLocationResult(LocationUpdate.Failure(null))
    }

    override fun stop() {
        locationManager.removeUpdates(locationListener)
    }

    override fun isAvailable(): Boolean = true

    @SuppressLint("MissingPermission")
    override fun startReal() {
        // Passing true limits the list to providers that are currently enabled.
        val allProviders = locationManager.getProviders(true)
        val activeProviders = ArrayList<String>()
        for (provider in allProviders) {
            if (provider != LocationManager.PASSIVE_PROVIDER) {
                activeProviders.add(provider)
            }
        }
        // Only a log is written here; the callback is not told that no updates were started.
        if (activeProviders.isEmpty()) {
            Timber.w("startUpdatingLocation failed: no available provider")
            return
        }

        for (provider in activeProviders) {
            // A minimum distance of 0 means updates are paced by time only. Every provider shares
            // one listener, so the single removeUpdates in stop unregisters all of them.
            locationManager.requestLocationUpdates(
                provider,
                FeatureConfig.getInstance().pollingIntervalMillis.toLong(), 0f, locationListener
            )
        }
    }

    /**
     * Get last known location from one of the location providers (GPS / Network. currently we ignore passive provider)
     *
     * @return [Location] or null if failed to get location
     */
    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): Location? {
        var lastKnownLocation: Location? = null

        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            }

            val lastKnownNetworkLocation: Location?
            if (lastKnownLocation == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                lastKnownNetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (lastKnownNetworkLocation != null) {
                    lastKnownLocation = lastKnownNetworkLocation
                }
            }

            return if (lastKnownLocation == null) {
                null
            } else if (!isValid(lastKnownLocation)) {
                Timber.e("Last known location is not valid, because latitude or longitude is non a number, ignoring")
                null
            } else {
                normalize(lastKnownLocation)
                lastKnownLocation
            }
        } catch (e: Exception) {
            // The exception is only logged, and control falls through to the final return of null.
            Timber.e("Unable to get location")
        }

        return null
    }
}

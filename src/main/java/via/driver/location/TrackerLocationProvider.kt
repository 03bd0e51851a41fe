/*
 * Base for location providers: subclasses supply the current location, a result listener and
 * callback registration. This class offers a fallback lookup of the system's cached location.
 */
package via.driver.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import via.driver.general.ViaAppContext

abstract class TrackerLocationProvider {
    /**
     * Fetched once per instance from the application context.
     */
    private val locationManager: LocationManager = ViaAppContext.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    abstract fun getLocation(): Location?

    abstract fun setResultListener(resultListener: LocationTracker.LocationResultListener)

    abstract fun addCallback(cb: LocationCallbacks)

    abstract fun removeCallback(cb: LocationCallbacks)

    @SuppressLint("MissingPermission")
    protected fun findLastKnownLocation(): Location? {
        var location: Location? = null
        // check if networkProvider is enabled and return its cached location
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            // if not enabled, let's check for GPS_PROVIDER
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }
        return location
    }
}

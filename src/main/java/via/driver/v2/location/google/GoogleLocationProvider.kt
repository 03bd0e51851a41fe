package via.driver.v2.location.google

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.j_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.d
import com.google.android.gms.location.e_2
import h.h.b.b.i.g_2
import h.h.b.b.i.h_2
import via.driver.prefs.DevSettingsManager
import via.driver.v2.analytics.isValid
import via.driver.v2.analytics.normalize
import via.driver.v2.location.LocationCallback
import via.driver.v2.location.LocationProvider2
import via.driver.v2.location.LocationResult2
import timber.log.Timber

class GoogleLocationProvider(private val context: Context, private val callback: LocationCallback?) :
    LocationProvider2 {

    override val isAvailable: Boolean
        get() = true

    private val fusedClient = LocationServices.getFusedLocationProviderClient(context)

    private val locationCallback = object : via.driver.v2.location.LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult) {
            // Without a callback, every result is dropped.
            callback ?: return
            // Only the newest location of a batch is forwarded; earlier ones in the same result
            // are dropped.
            val location = locationResult.lastLocation

            if (!location.isValid()) {
                Timber.e("Location is not valid, because latitude or longitude is non a number, ignoring")
            } else {
                location.normalize()
                callback.onLocationResult(LocationResult2.Success(location))
            }
        }
    }

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest().apply {
            R(LocationRequest.PRIORITY_HIGH_ACCURACY)
            // The interval is read when the request is built, so a changed dev setting applies
            // from the next start.
            G(DevSettingsManager.getInstance().pollingIntervalMillis.toLong())
        }
    }

    override fun startFallback() {
        val request = createLocationRequest()
        val settingsRequest = d.a()
            .a(request)
            .b()

        val settings = LocationServices.b(context)
        val task = settings.v(settingsRequest)
        task.d(object : g_2 {
            override fun onFailure(e: Exception) {
                // Only j_2 failures reach the callback; any other failure of the check is silent.
                if (e is j_2) {
                    callback?.onLocationResult(LocationResult2.Failure(e))
                }
            }
        })
        task.f(object : h_2<e_2> {
            override fun onSuccess(result: e_2?) {
                // A passing check still reports Failure, with a null cause, matching how the
                // platform provider's fallback ends.
                callback?.onLocationResult(LocationResult2.Failure(null))
            }
        })
    }

    override fun stop() {
        fusedClient.removeLocationUpdates(locationCallback)
    }

    @SuppressLint("MissingPermission")
    override fun startReal() {
        // Updates arrive on the main looper, so callback work runs on the main thread. Start
        // success and failure are not passed to the callback.
        fusedClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.getMainLooper())
            .f(StartSuccessListener.instance)
            .d(StartFailureListener.instance)
    }

    /**
     * Get last known location from the fused location provider client.
     *
     * @return [Location] or null if failed to get location
     */
    override suspend fun getLastLocation(): Location? {
        // Any exception from fetching or checking the location becomes null.
        return try {
            val lastKnownLocation = awaitLastLocation(fusedClient)

            if (!lastKnownLocation.isValid()) {
                Timber.e("Last known location is not valid, because latitude or longitude is non a number, ignoring")
                null
            } else {
                lastKnownLocation.normalize()
                lastKnownLocation
            }
        } catch (e: Exception) {
            Timber.e("Unable to get location")
            return null
        }
    }

    private class StartSuccessListener private constructor() : h_2<Void> {

        override fun onSuccess(aVoid: Void?) {
            Timber.w("startUpdatingLocation success")
        }

        companion object {

            /**
             * The listener holds no state, so one shared instance serves every start.
             */
            val instance = StartSuccessListener()
        }
    }

    private class StartFailureListener private constructor() : g_2 {

        override fun onFailure(e: Exception) {
            Timber.w("startUpdatingLocation error: %s", e.message)
        }

        companion object {

            val instance = StartFailureListener()
        }
    }

}

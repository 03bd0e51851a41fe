/*
 * Supplies location fixes from the Google Play services fused location client and hands them to
 * the optional LocationCallback. startReal registers locationCallback for high-accuracy updates at
 * the configured polling interval, and stop removes that same callback object, so the two calls
 * must be made on one instance. Each streamed fix is checked with isValid and normalized before it
 * is wrapped in LocationUpdate.Success, and invalid fixes are dropped with a log. startFallback
 * only checks the device location settings and reports a Failure, never a fix. getLastLocation
 * suspends for the cached fix and turns a missing, invalid or throwing result into null.
 */
package via.driver.v2.location.google

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import via.driver.prefs.FeatureConfig
import via.driver.v2.analytics.LocationKt.isValid
import via.driver.v2.analytics.LocationKt.normalize
import via.driver.v2.location.google.GoogleLocationFetcher.awaitLastLocation
import via.driver.v2.location.LocationCallback
import via.driver.v2.location.LocationProviderV2
import via.driver.v2.location.LocationUpdate
import timber.log.Timber

class GoogleLocationProvider(private val context: Context, private val callback: LocationCallback?) :
    LocationProviderV2 {

    override fun isAvailable(): Boolean = true

    private val fusedClient = LocationServices.getFusedLocationProviderClient(context)

    private val locationCallback = object : com.google.android.gms.location.LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult) {
            // With no callback, results are discarded before any validation or normalization
            // happens.
            callback ?: return
            // Only the most recent fix in the batch is forwarded; earlier fixes delivered in the
            // same result are ignored.
            val location = locationResult.lastLocation

            if (!isValid(location)) {
                Timber.e("Location is not valid, because latitude or longitude is non a number, ignoring")
            } else {
                normalize(location)
                callback.onLocationResult(LocationUpdate.Success(location))
            }
        }
    }

    /**
     * A new request is built on each call, so a changed polling interval in FeatureConfig takes
     * effect on the next start. It also means the settings check in startFallback tests the same
     * priority and interval that startReal requests.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest().apply {
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            setInterval(FeatureConfig.getInstance().pollingIntervalMillis.toLong())
        }
    }

    override fun startFallback() {
        val request = createLocationRequest()
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(request)
            .build()

        val settings = LocationServices.getSettingsClient(context)
        val task = settings.checkLocationSettings(settingsRequest)
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                // Only ResolvableApiException failures reach the callback; any other failure of the check is silent.
                if (e is ResolvableApiException) {
                    callback?.onLocationResult(LocationUpdate.Failure(e))
                }
            }
        })
        task.addOnSuccessListener(object : OnSuccessListener<LocationSettingsResponse> {
            override fun onSuccess(result: LocationSettingsResponse?) {
                // A passing settings check still reports Failure, with a null cause; the callback
                // can tell it apart from the resolvable case only by the missing exception.
                callback?.onLocationResult(LocationUpdate.Failure(null))
            }
        })
    }

    override fun stop() {
        // Removal matches by object, which works because startReal registers this same
        // locationCallback instance.
        fusedClient.removeLocationUpdates(locationCallback)
    }

    @SuppressLint("MissingPermission")
    override fun startReal() {
        // Passing the main looper makes onLocationResult run on the main thread. The attached
        // listeners only log the outcome of the registration and do not reach the callback.
        fusedClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.getMainLooper())
            .addOnSuccessListener(StartSuccessListener.instance)
            .addOnFailureListener(StartFailureListener.instance)
    }

    /**
     * Get last known location from the fused location provider client.
     *
     * @return [Location] or null if failed to get location
     */
    override suspend fun getLastLocation(): Location? {
        return try {
            // The block gets the raw continuation; under this intrinsic's contract,
            // awaitLastLocation either returns the result directly or returns the suspension
            // marker and resumes the continuation later.
            val lastKnownLocation = suspendCoroutineUninterceptedOrReturn<Location?> { awaitLastLocation(fusedClient, it) }

            // A null result and a fix with non-numeric coordinates both become null, and both
            // produce the same log message.
            if (lastKnownLocation == null || !isValid(lastKnownLocation)) {
                Timber.e("Last known location is not valid, because latitude or longitude is non a number, ignoring")
                null
            } else {
                normalize(lastKnownLocation)
                lastKnownLocation
            }
        } catch (e: Exception) {
            Timber.e("Unable to get location")
            return null
        }
    }

    /**
     * Both listeners are stateless singletons, so every startReal call reuses one instance of each
     * instead of allocating new ones.
     */
    private class StartSuccessListener private constructor() : OnSuccessListener<Void> {

        override fun onSuccess(aVoid: Void?) {
            Timber.w("startUpdatingLocation success")
        }

        companion object {

            val instance = StartSuccessListener()
        }
    }

    private class StartFailureListener private constructor() : OnFailureListener {

        override fun onFailure(e: Exception) {
            Timber.w("startUpdatingLocation error: %s", e.message)
        }

        companion object {

            val instance = StartFailureListener()
        }
    }

}

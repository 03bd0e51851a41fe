/*
 * Extends the shared sign-in view model for the V2 flow. After login it loads the driver's info,
 * subscribes to updates and fires a refresh event. Auth errors become a session-expired flag that
 * the activity observes. With Cognito in use, the driver id comes either from the Cognito token
 * or, in mock mode, from the mock URL after the auth provider is reset. The fetched info is saved
 * with that id as a fallback, and if the fetch fails only the bare id is kept, and only when
 * nothing was stored before.
 */
package via.driver.v2.auth

import android.app.Application
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.SerializedName
import via.driver.json.GsonProvider
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.ui.fragment.auth.ChooseLoginRepository
import via.driver.ui.fragment.auth.SignInViewModel
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.debug.mockserver.MockServerUtilsKt
import via.driver.viewmodel.getDriverInfo
import via.driver.v2.network.account.DriverInfoUiData
import via.driver.v2.network.account.GetDriverInfoResponse
import via.driver.viewmodel.saveDriverInfo

class AuthViewModel(application: Application, repository: ChooseLoginRepository) : SignInViewModel(application, repository) {

    /**
     * Set to true from the auth error path and back to false once the activity has reloaded the
     * plan.
     */
    private val sessionExpired = MutableLiveData<Boolean>()

    override fun onLoggedIn() {
        // Fires the refresh event after starting the login work; the V2 activity answers it with
        // the language picker.
        onLoginStateChanged(false)
        refreshEvent.call()
    }

    override fun onLoginStateChanged(withDriverInfo: Boolean) {
        // withDriverInfo is not read, so each call marks login in progress, loads driver info and
        // subscribes to updates.
        setLoginInProgress(true)
        loadDriverInfo()
        subscribeToUpdates()
    }
    override fun onAuthError(error: BaseError?) {
        markSessionExpired()
    }

    fun getSessionExpired(): LiveData<Boolean> = sessionExpired

    fun reloadDriverInfo() {
        val driverInfo = context.getDriverInfo()
        // Passes the stored driver id, or null when none is saved.
        reportErrorMessage(driverInfo?.id)
    }

    private fun loadDriverInfo() {
        // Without Cognito, no driver info is fetched.
        if (AuthenticationManager.getInstance().usesCognito()) {
            val driverId: String? = when (MockServerUtilsKt.isMockEnabled()) {
                true -> { // MOCK MODE
                    AuthenticationManager.getInstance().resetAuth()
                    AuthenticationManager.getInstance().initProvider()
                    MockServerUtilsKt.getMockUrl()
                }
                false -> parseDriverIdFromToken()
            }
            fetchDriverInfo(driverId)
        }
    }

    private fun fetchDriverInfo(driverId: String?) {
        flowController.fetchDriverInfo(object : ViaCallback<GetDriverInfoResponse> {
            override fun onSuccess(payload: GetDriverInfoResponse) {
                val driverInfo = mapDriverInfo(payload, driverId)
                context.saveDriverInfo(driverInfo)
            }

            override fun onError(error: BaseError) {
                // Without stored driver info, keep at least the driver id
                if (context.getDriverInfo() == null) {
                    saveDriverId(driverId)
                }
            }
        })
    }

    // Falls back to the given driver id when the response has no origin id.
    private fun mapDriverInfo(response: GetDriverInfoResponse, driverId: String?): DriverInfoUiData {
        return DriverInfoUiData(response.originId ?: driverId, response.firstName, response.lastName, response.displayName, response.phoneNumber)
    }

    /**
     * setValue has to run on the main thread; it is called from the activity's observer.
     */
    fun clearSessionExpired() = sessionExpired.setValue(false)

    /**
     * postValue lets the auth error callback flag expiry from any thread, and observers get the
     * value later on the main thread.
     */
    private fun markSessionExpired() = sessionExpired.postValue(true)

    // Reads the driver id claim from the payload of the Cognito token.
    private fun parseDriverIdFromToken(): String? =
        try {
            val idToken = (AuthenticationManager.getInstance().cognitoAuth).authToken
            // Index 1 is the payload of the dot-separated token; a token with fewer parts, bad
            // URL-safe Base64 or bad JSON throws, and the catch turns that into null.
            val parts = idToken.split("\\.".toRegex()).toTypedArray()
            val token = String(Base64.decode(parts[1], Base64.URL_SAFE))
            GsonProvider.getGson().fromJson(token, TokenClaims::class.java).driverId
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    private fun saveDriverId(driverId: String?) {
        driverId?.let {
            context.saveDriverInfo(DriverInfoUiData(it))
        }
    }

    private class TokenClaims {
        /**
         * The claim name contains a colon, so it is mapped explicitly; if the claim is missing,
         * driverId stays null.
         */
        @SerializedName("custom:driver_id")
        var driverId: String? = null
    }
}

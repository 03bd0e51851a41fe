/*
 * Logs the exception when the Firebase messaging token request fails; no retry happens here.
 */
package via.driver.ui.driverflow

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

internal object FailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Timber.e("Chat: Can't get token $exception")
    }
}

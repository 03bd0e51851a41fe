/*
 * Handles the finished Firebase messaging token request: only a successful task with a non-null
 * result is logged and registered with Smooch as the push token.
 */
package via.driver.ui.driverflow

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.smooch.core.Smooch
import timber.log.Timber

internal object TokenListener : OnCompleteListener<String?> {
    override fun onComplete(task: Task<String?>) {
        if (task.isSuccessful && task.result != null) {
            Timber.d("Chat: Token = ${task.result}")
            Smooch.setFirebaseCloudMessagingToken(task.result!!)
        }
    }
}

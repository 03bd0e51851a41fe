package via.driver.ui.driverflow

import com.google.android.gms.tasks.OnFailureListener
import o.a.a

/**
 * Only logs; nothing is passed to Smooch and nothing retries.
 */
internal object FailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        a.c("Chat: Can't get token $exception")
    }
}

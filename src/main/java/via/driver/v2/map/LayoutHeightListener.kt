package via.driver.v2.map

import android.view.View
import android.view.ViewGroup
import android.view.View.OnLayoutChangeListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Listener for getting the height of a ViewGroup
 * @param group The group we want the height of
 * @param continuation The continuation that is resumed
 *         when onLayoutChange is called
 *
 * this listener is added to a view, when the Layout has changed
 *         it will resume the continuation with the [group]'s height
 */
class LayoutHeightListener(private val continuation: Continuation<Int>,
                           private val group: ViewGroup) : OnLayoutChangeListener {

    /**
     * Fires on the first layout pass after the listener is added, whatever the bounds.
     */
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removing the listener first makes this resume at most once. A Continuation resumed twice
        // throws IllegalStateException.
        view.removeOnLayoutChangeListener(this)
        // The height comes from group, which need not be the view the listener was added to.
        continuation.resume(group.height)
    }
}

/*
 * Base fragment that reports a screen-opened analytics event with the subclass's screenId on every
 * resume, and clears its cache map each time the view is destroyed.
 */
package via.driver.viewmodel

import androidx.fragment.app.Fragment
import via.driver.v2.analytics.AnalyticsKt
import java.util.HashMap

abstract class BaseFragment : Fragment() {

    private var cache: HashMap<Any, Any>? = null

    override fun onResume() {
        super.onResume()
        AnalyticsKt.onScreenOpenedEvent(this, screenId)
    }

    open fun clearCache() {
        cache?.clear()
    }

    abstract val screenId: Int

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}

/*
 * Exposes three SingleLiveEvent signals that carry no payload, each fired by one trigger method.
 * Because they live in a ViewModel, they survive configuration changes.
 */
package via.driver.viewmodel.stops

import androidx.lifecycle.ViewModel
import via.driver.device.SingleLiveEvent

class UpcomingStopsEventsViewModel : ViewModel() {

    val openStopEvent = SingleLiveEvent<Void>()
    val scrollToTopEvent = SingleLiveEvent<Void>()
    val closeSheetEvent = SingleLiveEvent<Void>()

    fun triggerScrollToTop() {
        scrollToTopEvent.call()
    }

    fun triggerCloseSheet() {
        closeSheetEvent.call()
    }

    fun triggerOpenStop() {
        openStopEvent.call()
    }
}

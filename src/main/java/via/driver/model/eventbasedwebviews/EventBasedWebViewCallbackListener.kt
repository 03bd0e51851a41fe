/*
 * Callbacks through which an event-based web view notifies the code hosting it.
 */
package via.driver.model.eventbasedwebviews

interface EventBasedWebViewCallbackListener {
    fun onAskTokenAsync()
    fun onPageLoaded()
    fun onHide()
    fun onClose()
}

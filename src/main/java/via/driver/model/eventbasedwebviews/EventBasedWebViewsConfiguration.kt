/*
 * Holds the list of triggered web view definitions, empty until set.
 */
package via.driver.model.eventbasedwebviews

import via.driver.model.BaseModel

class EventBasedWebViewsConfiguration : BaseModel() {
    var triggeredWebViews: List<TriggeredWebView> = emptyList()
}

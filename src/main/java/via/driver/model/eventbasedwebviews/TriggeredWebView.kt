/*
 * Settings for one event-triggered web view. Its strings default to empty and triggerPercentage
 * defaults to 10.
 */
package via.driver.model.eventbasedwebviews

import via.driver.model.BaseModel

class TriggeredWebView : BaseModel() {
    var validationLambdaUrl: String = ""
    var reportLambdaUrl: String = ""
    var webviewType: String = ""
    var triggeredWebViewName: String = ""
    var triggeredWebViewUrl: String = ""
    var eventName: String = ""
    var triggerPercentage: Int = 10
}

/*
 * ViaError for event validation failures whose message joins the event name, the optional common
 * name and the error text as lines.
 */
package via.driver.network.analytics

import via.driver.network.via.ViaError

class ValidateEventError(t: Throwable) : ViaError(t) {
    var eventName: String? = ""
        private set
    var commonName: String? = null
        private set
    var errorMessage = ""
        private set

    override fun getMessage() : String {
        // A null part is dropped. For example, eventName "a", commonName null and errorMessage
        // "bad" give "event name: a\nerror message: bad".
        val eventNameStr: String = eventName?.let { "event name: $eventName\n" }.orEmpty()
        val commonNameStr: String =  commonName?.let { "common name: $commonName \n" }.orEmpty()
        val errorMessageStr = "error message: $errorMessage"
        return eventNameStr + commonNameStr + errorMessageStr
    }

}

/*
 * Failed network request analytics event; private fields still feed generated toString, equals and
 * hashCode.
 */
package via.driver.analytics.event

data class NetworkError(
    private val responseCode: Int,
    private val errorType: String,
    private val errorMessage: String,
    private val reqPath: String,
    private val baseUrl: String,
    private val url: String
) : BaseAnalyticsEvent()

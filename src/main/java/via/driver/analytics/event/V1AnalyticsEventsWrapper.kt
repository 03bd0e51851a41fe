/*
 * Adapts a free-form event name, a nullable category and a string map to BaseAnalyticsEvent. On
 * each read, it merges in the base class's own parameters.
 */
package via.driver.analytics.event

class V1AnalyticsEventsWrapper(
    private val eventName: String,
    private val _parameters : MutableMap<String, String> = mutableMapOf(),
    private val category: String?
) : BaseAnalyticsEvent() {

    override fun getEventName() = eventName

    override fun getCategory() = category

    private val mergedParameters: MutableMap<String, String>
        get() {
            // putAll writes into _parameters itself, so base keys overwrite caller keys of the
            // same name and the caller's map keeps the added entries.
            return _parameters.apply {
                putAll(super.getParameters())
            }
        }

    private val mergedParametersWithValidatorParams: Map<String,Any?>
        get() {
            // Builds a new map on each call, leaving _parameters unchanged; validator entries are
            // added last, so they win on key clashes.
            val combinedParams: MutableMap<String, Any?> = mutableMapOf()
            combinedParams += _parameters
            combinedParams += super.getValidatorParameters()
            return combinedParams
        }
    override fun getParameters(): Map<String, String> {
        return mergedParameters
    }

    override fun getValidatorParameters(): Map<String, Any?> {
        return mergedParametersWithValidatorParams
    }
}

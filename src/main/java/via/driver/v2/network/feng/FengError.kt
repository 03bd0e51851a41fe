package via.driver.v2.network.feng

import via.driver.network.via.ViaError
import via.driver.location.StringUtils

/**
 * Error built from a [Throwable], usually got in case <b>onFailure</b> is called, whose message
 * is looked up by its error key and formatted with its params.
 */
class FengError(t: Throwable) : ViaError(t) {
    private var errorKey: String? = null
    private var params: List<String>? = null

    override fun getMessage(): String = try {
        // Set before the lookup, so it holds the key even if formatting throws.
        messageResKey = errorKey
        errorKey?.let { value ->
            params?.let { param ->
                when (param.size) {
                    // An empty params list uses the inherited message, not the key's string.
                    0 -> super.getMessage()
                    1 -> StringUtils.getLocalizedStringByName(value, "", param.first())

                    else -> StringUtils.getLocalizedStringByName(value, "", *param.toTypedArray())
                }
            } ?: super.getMessage()
        } ?: super.getMessage()
    } catch (e: Exception) {
        // Any lookup or formatting exception yields the generic tech-error string.
        StringUtils.getLocalizedStringByName("general_tech_error", "")
    }
}

/*
 * Error detail carried by FengResponse: a loc list, msg text and type.
 */
package via.driver.v2.network.feng

data class ErrorDetailsResponse(
    val loc: List<String>,
    val msg: String,
    val type: String
)

/*
 * Holds the driver's identity and contact fields for display. Only id has no default.
 */
package via.driver.v2.network.account

data class DriverInfoUiData(
    val id: String?,
    val firstName: String? = null,
    val lastName: String? = null,
    val displayName: String? = null,
    val phoneNumber: String? = null,
)

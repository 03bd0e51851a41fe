/*
 * Request body for the lines calls. It passes the WHO_ASKING and VAN_ID extra fields to
 * BaseRequestBodyV1 and settles an auth token and driver id once, at construction.
 */
package via.driver.network.lines

import via.driver.general.ViaAppContext
import via.driver.network.BaseRequestBodyV1
import via.driver.ui.fragment.auth.AuthenticationManager

open class BaseLinesRequestBody : BaseRequestBodyV1(
    BaseRequestBodyV1.ExtraReqField.WHO_ASKING,
    BaseRequestBodyV1.ExtraReqField.VAN_ID
) {
    private val token: String?
    private val driverId: Long

    init {
        val whoAmI = whosAsking
        // Token and id come as a pair from whosAsking when it is set. Otherwise the token comes
        // from AuthenticationManager and the id from the app settings driverId, widened to Long.
        val (token2, id) = if (whoAmI != null) {
            whoAmI.authToken to whoAmI.id
        } else {
            AuthenticationManager.getInstance().authToken to ViaAppContext.getAppSettings().driverId.toLong()
        }

        token = token2
        driverId = id
    }
}

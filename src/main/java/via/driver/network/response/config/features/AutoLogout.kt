/*
 * Off by default, with a logout-after-no-interaction limit that defaults to 60 seconds.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

@Suppress("PROVIDED_RUNTIME_TOO_LOW")
data class AutoLogout (
        val enabled: Boolean = false,
        val logOutAfterNoInteractionTimeInSeconds: Int = 60
): BaseModel()

/*
 * Holds visibility flags for the rate-us entry and the driver name, both shown by default.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class Menu(
    val isRateUsVisible: Boolean = true,
    val isDriverNameVisible: Boolean = true,
) : BaseModel()

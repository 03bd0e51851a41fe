/*
 * Promo tracking settings: an on/off switch, off by default, plus a tracking link.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PromoTracking(
    val enabled: Boolean = false,
    val promoTrackingLink: String = ""
) : BaseModel()

/*
 * Rider count settings: two timeouts in seconds and the rider types on offer.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * The defaults are 10 and 20 seconds, with both enum types enabled.
 */
data class RiderCountMode(
        val autoCloseTimeoutInSeconds: Long = 10,
        val totalOnboardDrawerAutoCollapseTimeoutInSeconds: Long = 20,
        val availableRiderTypes: List<RiderCountType> = listOf(RiderCountType.REGULAR, RiderCountType.WAV)
) : BaseModel()

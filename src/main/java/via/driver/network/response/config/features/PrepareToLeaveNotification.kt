/*
 * Prepare-to-leave notification settings: enabled by default, with a 15-minute lead time.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PrepareToLeaveNotification(
    val enabled: Boolean = true,
    val notifyBeforeInMinutes: Long = 15
) : BaseModel()

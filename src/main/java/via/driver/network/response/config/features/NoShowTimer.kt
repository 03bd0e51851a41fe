/*
 * No-show timer settings, defaulting to enabled, opening the menu when the timer ends, and
 * allowing no early no-show.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class NoShowTimer(
    val enabled: Boolean = true,
    val autoOpenMenuWhenTimerEnds: Boolean = true,
    val allowNoShowBeforeTimerEnds: Boolean = false
) : BaseModel()

/*
 * Shift-switch settings with no enabled flag: the notification display is on by default, with a
 * 90-second timeout and a 5-second notification duration.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

@Suppress("PROVIDED_RUNTIME_TOO_LOW")
data class AutoSwitchShift(
        val newLineStartedNotificationDisplay: Boolean = true,
        val switchShiftTimeoutInSeconds: Int = 90,
        val notificationDurationInSeconds: Int = 5
) : BaseModel()

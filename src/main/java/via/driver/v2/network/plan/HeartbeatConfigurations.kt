package via.driver.v2.network.plan

import via.driver.prefs.DevSettingsManager

/**
 * Any interval not passed in is read from DevSettingsManager each time an instance is built.
 */
data class HeartbeatConfigurations(
    val id: String? = null,
    val highFrequencyHBIntervalMillis: Long = DevSettingsManager.getInstance().maxRetryWaitMillis,
    val hbIntervalMillis: Long = DevSettingsManager.getInstance().retryDelayMillis,
    val nonImportantHBIntervalMillis: Long = DevSettingsManager.getInstance().heartbeatIntervalMillis
)

package via.driver.v2.network.plan

import via.driver.prefs.FeatureConfig

/**
 * Any interval not passed in is read from FeatureConfig each time an instance is built.
 */
data class HeartbeatConfigurations(
    val id: String? = null,
    val highFrequencyHBIntervalMillis: Long = FeatureConfig.getInstance().maxRetryWaitMillis,
    val hbIntervalMillis: Long = FeatureConfig.getInstance().retryDelayMillis,
    val nonImportantHBIntervalMillis: Long = FeatureConfig.getInstance().heartbeatIntervalMillis
)

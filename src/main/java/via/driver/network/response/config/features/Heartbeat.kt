package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * @property highFrequencyTimeoutSeconds The count down in seconds to return to low frequency send
 * @property lowFrequencyIntervalSeconds The interval in seconds that low frequency send repeats the request
 */
data class Heartbeat(val highFrequencyTimeoutSeconds: Long = 30L,
                     val lowFrequencyIntervalSeconds: Long = 60L)
    : BaseModel()

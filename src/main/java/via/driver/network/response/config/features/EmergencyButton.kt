/*
 * Holds emergency button settings, off by default with a 3-second long click, and converts the
 * long-click duration to milliseconds.
 */
package via.driver.network.response.config.features

import java.util.concurrent.TimeUnit

import via.driver.model.BaseModel

data class EmergencyButton(
        val enabled: Boolean = false,
        val notificationServiceBaseUrl: String = "",
        val phoneNumberToCall: String = "",
        val triggerCall: Boolean = false,
        val longClickDurationInSeconds: Double = 3.0
) : BaseModel() {

    /**
     * Whole seconds and the fraction are converted separately, and any sub-millisecond part is
     * dropped: 2.5 gives 2000 + 500 = 2500, and the default 3.0 gives 3000.
     */
    fun longClickDurationInMillis() =
            TimeUnit.SECONDS.toMillis(longClickDurationInSeconds.toLong()) +
                    ((longClickDurationInSeconds - longClickDurationInSeconds.toInt()) * 1000).toInt()

}

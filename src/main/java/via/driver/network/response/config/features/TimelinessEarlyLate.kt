/*
 * Groups the early and late thresholds, in minutes, with stop-count limits; it is disabled by
 * default, and the default late threshold of 5 sits below the extremely late threshold of 10.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class TimelinessEarlyLate(
    val enabled: Boolean = false,
    val lateThresholdInMinutes: Int = 5,
    val extremelyLateThresholdInMinutes: Int = 10,
    val earlyThresholdInMinutes: Int = 5,
    val numberOfStopsToShowIndication: Int = 100,
    val showNotificationForFutureStops: Boolean = false,
    val numberOfFutureStopsToTriggerNotification: Int = 1
) : BaseModel()

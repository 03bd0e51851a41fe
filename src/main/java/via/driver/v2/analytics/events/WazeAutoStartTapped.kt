package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * **Required props:**\
 * stopPointId: String?
 * timerDurationLeftInSeconds: Double
 */
data class WazeAutoStartTapped(val stopPointId: String?, val timerDurationLeftInSeconds: Double) : BaseAnalyticsEvent()

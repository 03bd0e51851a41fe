package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Distance thresholds, in meters, used to decide whether the ImHere task should be shown.
 * @property pickupTaskMeter threshold for pickup tasks.
 * @property dropoffTaskMeter threshold for dropoff tasks.
 * @property tasklessTaskMeter threshold when there is no task.
 * @property waitTaskMeter threshold for wait tasks.
 * @property breakTaskMeter threshold for break tasks.
 */
data class ImHereDistanceThresholds(val pickupTaskMeter: Double = DEFAULT_DISTANCE_METER,
                                    val dropoffTaskMeter: Double = DEFAULT_DISTANCE_METER,
                                    val tasklessTaskMeter: Double = DEFAULT_DISTANCE_METER,
                                    val waitTaskMeter: Double = DEFAULT_DISTANCE_METER,
                                    val breakTaskMeter: Double = DEFAULT_DISTANCE_METER) : BaseModel() {
    /**
     * All five thresholds share one default, so changing it moves every task type at once.
     */
    companion object {
        /**
         * 100000.0 meters is 100 km.
         */
        private const val DEFAULT_DISTANCE_METER: Double = 100000.0
    }
}

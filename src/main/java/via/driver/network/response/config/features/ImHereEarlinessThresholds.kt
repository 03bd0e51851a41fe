/*
 * Holds, for each kind of stop or task, how many seconds early the arrival is allowed, with every
 * threshold falling back to one shared default when its argument is omitted.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * All five values are immutable and default to 7200 seconds, so a different threshold must be
 * passed at construction or set through copy().
 */
data class ImHereEarlinessThresholds(val pickupTaskEarlinessAllowedSeconds : Int = DEFAULT_EARLINESS_ALLOWED_SECONDS,
                                     val dropoffTaskEarlinessAllowedSeconds : Int = DEFAULT_EARLINESS_ALLOWED_SECONDS,
                                     val tasklessStopEarlinessAllowedSeconds : Int = DEFAULT_EARLINESS_ALLOWED_SECONDS,
                                     val waitTaskEarlinessAllowedSeconds : Int = DEFAULT_EARLINESS_ALLOWED_SECONDS,
                                     val breakTaskEarlinessAllowedSeconds : Int = DEFAULT_EARLINESS_ALLOWED_SECONDS
) : BaseModel() {
    companion object {
        /**
         * Private, so callers only see it through the parameter defaults.
         */
        private const val DEFAULT_EARLINESS_ALLOWED_SECONDS = 7200 // 2 hrs
    }
}

package via.driver.analytics.event

/**
 * Data event for expanding the total-onboard drawer, which holds a free-form trigger string.
 */
data class TotalOnboardDrawerExpand(
    val trigger: String
) : BaseAnalyticsEvent()

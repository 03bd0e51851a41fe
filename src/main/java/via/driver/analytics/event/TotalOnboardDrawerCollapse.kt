package via.driver.analytics.event

/**
 * Data event for collapsing the total-onboard drawer, which holds a free-form trigger string.
 */
data class TotalOnboardDrawerCollapse(
    val trigger: String
) : BaseAnalyticsEvent()

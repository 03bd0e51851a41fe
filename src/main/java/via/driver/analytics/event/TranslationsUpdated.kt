package via.driver.analytics.event

/**
 * Data event for a translations update, in which the project id and bundle version may both be
 * null.
 */
data class TranslationsUpdated(
    val projectId: String?,
    val bundleVersion: String?
) : BaseAnalyticsEvent()

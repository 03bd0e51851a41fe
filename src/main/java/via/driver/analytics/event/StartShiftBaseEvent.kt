package via.driver.analytics.event


/**
 * Start-shift events all carry the version of the start-shift screen.
 */
abstract class StartShiftBaseEvent : BaseAnalyticsEvent() {
    abstract val startShiftVersion: String
}

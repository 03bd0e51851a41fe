package via.driver.analytics.event


/**
 * An object: the device and shift values are the ones of its first use.
 */
object BackgroundNotificationDismissed : BaseAnalyticsEvent()

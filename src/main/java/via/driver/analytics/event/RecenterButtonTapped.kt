/*
 * A field-less analytics event; it takes no constructor arguments.
 */
package via.driver.analytics.event


class RecenterButtonTapped : BaseAnalyticsEvent()

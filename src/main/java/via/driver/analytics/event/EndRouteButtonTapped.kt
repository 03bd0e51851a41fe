/*
 * A field-less analytics event, identified solely by its class.
 */
package via.driver.analytics.event


class EndRouteButtonTapped : BaseAnalyticsEvent()

/*
 * A field-less analytics event, identified by its class alone.
 */
package via.driver.analytics.event


class SummaryButtonTapped : BaseAnalyticsEvent()

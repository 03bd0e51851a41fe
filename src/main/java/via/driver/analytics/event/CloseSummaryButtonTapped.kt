/*
 * A field-less analytics event, distinguished from the others only by its type.
 */
package via.driver.analytics.event


class CloseSummaryButtonTapped : BaseAnalyticsEvent()

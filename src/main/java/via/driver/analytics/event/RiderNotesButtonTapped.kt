/*
 * A field-less analytics event, distinguished only by its class.
 */
package via.driver.analytics.event


class RiderNotesButtonTapped : BaseAnalyticsEvent()

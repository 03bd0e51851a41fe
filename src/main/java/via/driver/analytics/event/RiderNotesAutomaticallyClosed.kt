/*
 * An analytics event with no data of its own beyond the base class.
 */
package via.driver.analytics.event


class RiderNotesAutomaticallyClosed : BaseAnalyticsEvent()

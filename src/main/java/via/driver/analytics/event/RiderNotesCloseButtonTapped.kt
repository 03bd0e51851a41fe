/*
 * An analytics event carrying nothing but its type.
 */
package via.driver.analytics.event


class RiderNotesCloseButtonTapped : BaseAnalyticsEvent()

/*
 * An analytics event with no properties of its own; only its type identifies it.
 */
package via.driver.analytics.event


class GoogleMapsOutOfMemoryError : BaseAnalyticsEvent()

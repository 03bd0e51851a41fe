/*
 * An analytics event carrying nothing beyond its type.
 */
package via.driver.analytics.event


class RecenterButtonDisplayed : BaseAnalyticsEvent()

/*
 * An analytics event with no properties; the class itself is the whole payload.
 */
package via.driver.analytics.event


class AppStateLastDropoff : BaseAnalyticsEvent()

/*
 * An analytics event with no properties; only the class distinguishes it.
 */
package via.driver.analytics.event


class MapDataRefreshed : BaseAnalyticsEvent()

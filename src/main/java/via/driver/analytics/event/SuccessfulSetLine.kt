/*
 * An analytics event with no properties; only the type identifies it.
 */
package via.driver.analytics.event


class SuccessfulSetLine : BaseAnalyticsEvent()

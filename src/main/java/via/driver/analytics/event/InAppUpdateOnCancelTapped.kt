/*
 * An analytics event with no data beyond what the base class holds.
 */
package via.driver.analytics.event


class InAppUpdateOnCancelTapped : BaseAnalyticsEvent()

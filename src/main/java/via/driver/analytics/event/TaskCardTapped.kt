/*
 * An analytics event with no data of its own; only its type distinguishes it.
 */
package via.driver.analytics.event


class TaskCardTapped : BaseAnalyticsEvent()

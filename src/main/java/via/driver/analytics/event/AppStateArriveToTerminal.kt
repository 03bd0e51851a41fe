/*
 * An analytics event with no fields of its own; only its type identifies it.
 */
package via.driver.analytics.event


class AppStateArriveToTerminal : BaseAnalyticsEvent()

/*
 * An analytics event with no properties; only its type identifies it.
 */
package via.driver.analytics.event


class RideIndicationViewCrashCaught : BaseAnalyticsEvent()

/*
 * An analytics event with no properties; only its class distinguishes it.
 */
package via.driver.analytics.event


class EmergencyCallErrorShown : BaseAnalyticsEvent()

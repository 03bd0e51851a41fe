/*
 * An analytics event carrying nothing but its type, with no constructor arguments.
 */
package via.driver.analytics.event


class EmergencyCallTriggered : BaseAnalyticsEvent()

/*
 * A field-less analytics event; creating an instance is all it takes.
 */
package via.driver.analytics.event


class EmergencyAlarmTriggered : BaseAnalyticsEvent()

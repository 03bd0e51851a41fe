/*
 * Analytics event holding a numeric task id, compared by value as a data class.
 */
package via.driver.analytics.event

data class AutoPickup(val taskId: Long) : BaseAnalyticsEvent()

/*
 * A field-less analytics event; its type alone identifies what happened.
 */
package via.driver.analytics.event


class InAppUpdateForced : BaseAnalyticsEvent()

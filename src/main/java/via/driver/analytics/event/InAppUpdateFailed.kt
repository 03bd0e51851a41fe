/*
 * An analytics event carrying one read-only, non-null String property named reason.
 */
package via.driver.analytics.event


class InAppUpdateFailed(val reason: String) : BaseAnalyticsEvent()

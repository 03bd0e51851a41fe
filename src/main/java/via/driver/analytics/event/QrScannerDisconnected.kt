/*
 * An analytics event with no properties of its own; only its class distinguishes it.
 */
package via.driver.analytics.event


class QrScannerDisconnected : BaseAnalyticsEvent()

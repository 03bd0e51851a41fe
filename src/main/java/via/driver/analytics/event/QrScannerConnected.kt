/*
 * A field-less analytics event, identified only by its type.
 */
package via.driver.analytics.event


class QrScannerConnected : BaseAnalyticsEvent()

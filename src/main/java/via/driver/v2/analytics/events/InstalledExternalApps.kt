/*
 * Data-class event holding a nullable Boolean for each of five named external apps, so any flag
 * may be absent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class InstalledExternalApps(
    val uberDriver: Boolean?,
    val gettDriver: Boolean?,
    val lyft: Boolean?,
    val gridwise: Boolean?,
    val waze: Boolean?,
) : BaseAnalyticsEvent()

/*
 * Analytics event for menu display; plain class, so compared by identity.
 */
package via.driver.analytics.event

class MenuScreenDisplay(
    val itemsDisplayed: List<String>? = null
) : BaseAnalyticsEvent()

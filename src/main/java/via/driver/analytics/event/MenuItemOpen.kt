/*
 * Analytics event for an opened menu item, optionally listing displayed items.
 */
package via.driver.analytics.event

data class MenuItemOpen(
    val item: String,
    val itemsDisplayed: List<String>? = null
) : BaseAnalyticsEvent()

package via.driver.analytics.event

/**
 * Analytics event sent when the route attributes of a shift are displayed.
 *
 * @param endRouteButton whether the end route button is part of the display.
 * @param routeLineIdText whether the route line id text is part of the display.
 */
data class RouteAttributesInShiftDisplay(
    val endRouteButton: Boolean,
    val routeLineIdText: Boolean
) : BaseAnalyticsEvent()

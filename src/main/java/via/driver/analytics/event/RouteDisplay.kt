/*
 * Route event whose two hide-future-route fields are computed once, at construction, from the
 * current city settings.
 */
package via.driver.analytics.event

class RouteDisplay(val routeIdentifier: String) : BaseAnalyticsEvent() {

    val hideFutureRouteTypes: List<HideFutureRouteType>?
    val hideFutureRouteParameters: HideFutureRouteParameters?

    init {
        // When the settings call returns null, both fields are null.
        val hideFutureRouteSettings = getHideFutureRouteSettings()
        hideFutureRouteTypes = hideFutureRouteSettings?.first
        hideFutureRouteParameters = hideFutureRouteSettings?.second
    }
}

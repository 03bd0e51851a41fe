/*
 * Toggle with settings that limit the route shown ahead: visible stop counts, a time window and
 * terminal hiding.
 */
package via.driver.network.response.config.features

class HideFutureRoute : BaseFeatureToggle() {
    var hideRouteAfterUpcomingTerminal: Boolean = false
    var hideUpcomingTerminal: Boolean = false
    var minimumNumberOfShownStops: Int = 1
    var numberOfVisibleStops: NumberOfVisibleStops = NumberOfVisibleStops()
    /**
     * The private setter lets outside code read this flag but not change it.
     */
    var applyOnStopsList: Boolean = false
        private set
    var timeOfVisibleRoute: TimeOfVisibleRoute = TimeOfVisibleRoute()
}

package via.driver.v2.navigation

/**
 * Route layer identifiers.
 *
 * @property stringValue Layer identifier.
 * @property floatValue Numeric value of the layer.
 */
enum class RouteLayer(val stringValue: String, val floatValue: Float) {

    /**
     * Entries run in ascending floatValue order, which always equals the ordinal; each ALT sits
     * directly below its main layer.
     */
    PASSED_ROUTE("via_layer_0", 0f),
    AFTER_NEXT_STOP_ROUTE("via_layer_1", 1f),
    CURRENT_ROUTE_ALT("via_layer_2", 2f),
    CURRENT_ROUTE("via_layer_3", 3f),
    TURNS_ARROWS_ALT("via_layer_4", 4f),
    TURNS_ARROWS("via_layer_5", 5f)
}

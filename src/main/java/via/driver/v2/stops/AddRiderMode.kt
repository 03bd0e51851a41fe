package via.driver.v2.stops

/** How a rider is added at a stop; NONE offers no add-rider flow. */
enum class AddRiderMode {
    NONE
}

/*
 * The two values that AddRider.flow can hold, defaulting to RIDER_COUNTER.
 */
package via.driver.network.response.config.features

enum class AddRiderFlow{
    RIDER_COUNTER,
    WALK_ON_BOOKING
}

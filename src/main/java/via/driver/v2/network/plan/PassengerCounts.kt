/*
 * Pairs a Passengers breakdown with the Double timestamp of its update.
 */
package via.driver.v2.network.plan

data class PassengerCounts(
        val passengers: Passengers,
        val updateTs: Double
)

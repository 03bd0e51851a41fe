/*
 * Holds the regular and wav counts; either may be null.
 */
package via.driver.v2.network.plan

data class Passengers(
        val regular: Int?,
        val wav: Int?)

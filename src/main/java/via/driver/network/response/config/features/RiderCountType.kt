/*
 * Two rider types; by default, RiderCountMode offers both.
 */
package via.driver.network.response.config.features

enum class RiderCountType {
    REGULAR, WAV
}

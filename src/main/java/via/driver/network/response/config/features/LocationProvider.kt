/*
 * The two location sources a config can choose between: GOOGLE or ITXPT.
 */
package via.driver.network.response.config.features

enum class LocationProvider {
    GOOGLE,
    ITXPT
}

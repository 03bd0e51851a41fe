/*
 * Enumerates the two font-size options a config can select.
 */
package via.driver.network.response.config.features

enum class FontSize {
    DEFAULT,
    LARGE;
}

/*
 * Two fixed content kinds; every value of this type is one of them.
 */
package via.driver.network.response.config.features

enum class ContentType {
    EXTRA_GEO_INFO,
    ARRIVA_CODES
}

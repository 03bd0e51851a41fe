/*
 * Enumerates three point kinds: STOP, PASS_THROUGH and GEO.
 */
package via.driver.v2.model.navigation

enum class PointType {
    STOP, PASS_THROUGH, GEO
}

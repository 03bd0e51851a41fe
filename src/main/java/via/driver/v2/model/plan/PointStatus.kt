/*
 * Two states for a point: heading towards it, or stopped at it.
 */
package via.driver.v2.model.plan

enum class PointStatus {
    HEADING_TOWARDS,
    STOPPED_AT
}

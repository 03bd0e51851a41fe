/*
 * Four states of a point, from heading towards it to finished.
 */
package via.driver.v2.model

import java.io.Serializable

enum class PointState : Serializable {
    HEADING_TOWARDS,
    ARRIVED,
    PENDING_TASKS,
    FINISHED
}

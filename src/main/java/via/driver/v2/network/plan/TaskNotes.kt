/*
 * Holds nullable per-task notes and an emergency phone, serializable for passing.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class TaskNotes(
    val emergencyPhone: String?,
    val dropoffNotes: String?,
    val pickupNotes: String?,
    val riderNotes: String?
) : Serializable{
}

/*
 * Describes one wait, rest or charge step of a plan by planned start and end timestamps, with
 * actualStartTs null until set.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class WaitTask(
        val actualStartTs: Double?,
        val id: String,
        val plannedEndTs: Double,
        val plannedStartTs: Double,
        val type: WaitTaskType
) : Serializable

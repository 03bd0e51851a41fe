/*
 * Serializable break record where only the id, waiting type, planned start and type are non-null;
 * the timestamps are Doubles.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class BreakTask(
    val actualStartTs: Double?,
    val id: String,
    val waitingType: WaitingType,
    val plannedEndTs: Double?,
    val plannedStartTs: Double,
    val durationSeconds: Double?,
    val type: String
) : Serializable

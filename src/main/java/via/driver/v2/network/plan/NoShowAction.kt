/*
 * Serializable action record: start and end times, a numeric value and its ActionType.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class NoShowAction(
    val startTs: Double,
    val endTs: Double,
    val value: Double,
    val actionType: ActionType
): Serializable

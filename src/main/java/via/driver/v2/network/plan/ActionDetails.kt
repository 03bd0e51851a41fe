/*
 * Serializable holder for an optional list of no-show actions.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class ActionDetails(
    val noShowDetails: List<NoShowAction>?,
) : Serializable

/*
 * Two Serializable flags, enabled and shouldHideTasks, both false by default.
 */
package via.driver.network.response.config.features

import java.io.Serializable

data class AutoPerformTasks(
        val enabled : Boolean = false,
        val shouldHideTasks : Boolean  = false
) : Serializable

/*
 * Plan flags that all default to true when not given.
 */
package via.driver.v2.network.plan

data class PlanFlags(
    val enableAutoTaskCompletion: Boolean = true,
    val showStopsToDriver: Boolean = true,
    val isRidershipEnabled: Boolean = true
)

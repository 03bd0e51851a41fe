/*
 * Holds the visible navigation and execution plan IDs; both nullable.
 */
package via.driver.v2.network.plan

data class UserExperienceData(
    val currentVisibleNavigationId: String?,
    val currentVisibleExecutionPlanId: String?
)

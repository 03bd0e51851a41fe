/*
 * Links a tasks id with a navigation id, and data class equality compares both of them.
 */
package via.driver.v2.model.plan

data class ExecutionPlan(
    val tasksId: String,
    val navigationId: String
)

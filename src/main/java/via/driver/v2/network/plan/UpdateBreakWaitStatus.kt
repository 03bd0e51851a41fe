/*
 * Two break-wait states sent in the update request body's status field.
 */
package via.driver.v2.network.plan

enum class UpdateBreakWaitStatus { IN_PROGRESS, DONE }

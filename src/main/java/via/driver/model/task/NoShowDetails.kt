/*
 * Pairs a no-show reason id with its message text.
 */
package via.driver.model.task

data class NoShowDetails(
    val noShowReasonId: String,
    val noShowMessageText: String,
)

/*
 * Wraps a callback that list rows call when an error item is deleted.
 */
package via.driver.v2.analytics.data

class EventValidatorErrorClickListener(
    private val onItemDeletedListener: (item: EventValidatorErrorUiData) -> Unit
) {
    fun onItemDeleted(item: EventValidatorErrorUiData) = onItemDeletedListener(item)
}

/*
 * Keeps validator error messages in a process-wide map keyed by random UUIDs; callers add, delete
 * by id, clear or snapshot them as UI items.
 */
package via.driver.v2.analytics.data

import java.util.UUID

object EventValidatorErrors {

    private val errors = mutableMapOf<String/* error id */, String/* error */>()

    fun addEventError(error: String) {
        errors.put(UUID.randomUUID().toString(), error)
    }

    fun clearAllEventErrors() = errors.clear()

    fun deleteEventError(uuid: String) {
        errors.remove(uuid)
    }

    fun getEventErrors(): List<EventValidatorErrorUiData> =
        errors.map { EventValidatorErrorUiData(it.value, it.key) }
}

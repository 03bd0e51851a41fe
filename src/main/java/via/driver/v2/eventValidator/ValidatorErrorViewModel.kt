/*
 * Holds the actions of the validator error sheet, editing the shared EventValidatorErrors store
 * and signalling the fragment through one-shot events.
 */
package via.driver.v2.eventValidator

import androidx.lifecycle.ViewModel
import via.driver.device.SingleLiveEvent
import via.driver.v2.analytics.data.EventValidatorErrorUiData
import via.driver.v2.analytics.data.EventValidatorErrors
import via.driver.v2.settings.SettingsClickable

class ValidatorErrorViewModel : ViewModel() {
    val dismissEvent = SingleLiveEvent<Void>()
    val refreshEvent = SingleLiveEvent<Void>()
    /**
     * Clicks on the settings control only close the sheet.
     */
    val settings = SettingsClickable { dismiss() }

    fun clearAllErrors() {
        EventValidatorErrors.clearAllEventErrors();
        refreshEvent.call()
    }

    fun dismiss() {
        dismissEvent.call()
    }

    fun deleteError(item: EventValidatorErrorUiData) {
        // Only removes the entry and sends no event, so the caller must refresh the list itself.
        EventValidatorErrors.deleteEventError(item.id)
    }
}

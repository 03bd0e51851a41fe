/*
 * Holds a visibility flag that starts true and can only be turned off by hide, and a one-shot
 * trigger that the handler from createHandler fires with true on each click.
 */
package via.driver.v2.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import via.driver.device.SingleLiveEvent

class AvailabilityViewModel : ViewModel() {
    private val visible = MutableLiveData<Boolean>()
    private val trigger = SingleLiveEvent<Boolean>()
    fun hide() {
        visible.value = false
    }

    fun getTrigger(): SingleLiveEvent<Boolean> {
        return trigger
    }

    fun createHandler(): SettingsClickable {
        return SettingsClickable {
            getTrigger().value = true
        }
    }

    fun getVisible(): LiveData<Boolean> {
        return visible
    }

    /**
     * Set at construction, so observers of getVisible see true until hide runs.
     */
    init {
        visible.value = true
    }

}

/*
 * Applies the voice guidance switch. It stores the new value, reinitializes audio and then fires a
 * refresh event for observers.
 */
package via.driver.ui.driverflow

import androidx.lifecycle.ViewModel
import via.driver.general.ViaDriverApp
import via.driver.device.SingleLiveEvent
import via.driver.prefs.SettingsStore

class SettingsViewModel : ViewModel() {
    private val settingsManager = SettingsStore.getInstance()

    private val _refreshEvent = SingleLiveEvent<Void>()

    val refreshEvent: SingleLiveEvent<Void>
        get() = _refreshEvent

    fun updateSetting(newValue: Boolean) {
        settingsManager.setVoiceGuidanceEnabled(newValue)
        ViaDriverApp.getAudioManager().reinitialize()

        // This is fired last, so observers react only after the value is stored and audio is
        // reinitialized.
        _refreshEvent.call()
    }

}

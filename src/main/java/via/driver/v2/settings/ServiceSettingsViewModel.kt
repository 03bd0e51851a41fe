/*
 * Keeps the settings screen's state in LiveData fields: plate and phone numbers, availability,
 * shift, enabled and hint values, and a selected option state. The plate number is seeded once
 * from app settings when the model is built. The phone number goes to SettingsStore only through
 * savePhoneNumber. Dialog code gets a validator and a commit handler for each number. Each commit
 * handler first resets the selection to NavigationUnitState, then records an analytics tap, then
 * stores the value.
 */
package via.driver.v2.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import via.driver.general.ViaAppContext
import via.driver.locking.LockingAnalytics
import via.driver.location.StringUtils
import via.driver.prefs.SettingsStore

class ServiceSettingsViewModel : ViewModel() {
    private val availability = MutableLiveData<Boolean>()
    private val enabled = MutableLiveData<Boolean>()
    private val onShift = MutableLiveData<Boolean>()
    private val hint = MutableLiveData<String>()
    /**
     * Plain field rather than LiveData, so changes notify no observer; clearSelection sets it back
     * to null.
     */
    private var text: String? = null
    private val plateNumber = MutableLiveData<String>()
    private val phoneNumber = MutableLiveData<String>()
    private val state = MutableLiveData<SettingsOptionState>()

    init {
        val drvSettings = ViaAppContext.getAppSettings()
        // Read only here, and setPlateNumber changes only the LiveData, so later edits are not
        // written back to the app settings by this class.
        plateNumber.value = drvSettings.plateNumber
    }

    fun setEnabled(isAvailable: Boolean) {
        enabled.value = isAvailable
    }

    /**
     * Admin settings first clears the shown plate number. Developer mode first writes a null admin
     * phone number to SettingsStore.
     */
    fun createActions(): SettingsClickActions {
        // In SettingsClickActions' order (close, plate, clear plate, phone, clear phone), as AdminSettingsV2Fragment handles each state.
        return SettingsClickActions(
            { state.value = SettingsOptionState.LanguageSelectionState.INSTANCE },
            { setPlateNumber(null); state.value = SettingsOptionState.AdminSettingsState.INSTANCE },
            { state.value = SettingsOptionState.CopyrightState.INSTANCE },
            { state.value = SettingsOptionState.SwitchServiceState.INSTANCE },
            { savePhoneNumber(null); state.value = SettingsOptionState.DeveloperModeState.INSTANCE },)
    }

    // Blank numbers are stored as null
    private fun savePhoneNumber(number: String?) {
        val normalized = if (StringUtils.isBlank(number)) null else number
        val driverSettings = SettingsStore.getInstance()
        // The store is written before the LiveData, so an observer reacting to the new phone
        // number finds it already saved.
        driverSettings.adminPhoneNumber = normalized
        setPhoneNumber(normalized)
    }

    fun getState(): LiveData<SettingsOptionState> {
        return state
    }

    fun getPlateNumberHandler(): (String) -> Unit {
        return {
            // Runs before the value is stored, so observers see the state switch to
            // NavigationUnitState before the plate number changes.
            clearSelection()
            // A new LockingAnalytics is created for every confirmed entry.
            LockingAnalytics().trackLicensePlateOkTapped(it)
            setPlateNumber(it)
        }
    }

    fun getPhoneNumberHandler(): (String) -> Unit {
        return {
            clearSelection()
            LockingAnalytics().trackPhoneNumberOkTapped(it)
            // Unlike plate numbers, a confirmed phone number is persisted to SettingsStore, with
            // blanks saved as null.
            savePhoneNumber(it)
        }
    }

    fun getPhoneValidator(): (String) -> Boolean {
        // Returns the shared validator object; it holds no fields, so every caller can use the
        // same instance.
        return PhoneNumberValidator
    }

    fun getPlateNumber(): LiveData<String> {
        return plateNumber
    }

    fun getPlateValidator(): (String) -> Boolean {
        return PlateNumberValidator
    }

    fun setPlateNumber(value: String?) {
        // Accepts null, which is how the admin settings action clears the shown plate.
        plateNumber.value = value
    }

    fun clearSelection() {
        text = null
        // Resets the pending text together with the option state, so neither carries over to the
        // next selection.
        state.value = SettingsOptionState.NavigationUnitState.INSTANCE
    }

    fun getAvailability(): LiveData<Boolean> {
        return availability
    }

    fun getOnShift(): LiveData<Boolean> {
        return onShift
    }

    fun getEnabled(): LiveData<Boolean> {
        return enabled
    }

    fun getHint(): LiveData<String> {
        return hint
    }

    fun getText(): String? {
        return text
    }

    fun getPhoneNumber(): LiveData<String> {
        return phoneNumber
    }

    fun setPhoneNumber(value: String?) {
        phoneNumber.value = value
    }

    fun setText(text: String) {
        // Unlike the other setters, this only updates the plain field and emits nothing.
        this.text = text
    }

    fun setHint(hint: String) {
        this.hint.value = hint
    }

    fun setAvailability(isAvailable: Boolean) {
        availability.value = isAvailable
    }

    fun setOnShift(isOnShift: Boolean) {
        onShift.value = isOnShift
    }
}

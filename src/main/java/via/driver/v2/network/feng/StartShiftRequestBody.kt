package via.driver.v2.network.feng

import via.driver.network.BaseRequestBodyV2
import via.driver.prefs.SettingsStore
import via.driver.v2.model.navigation.LocationHistory

data class StartShiftRequestBody @JvmOverloads constructor(
    val licensePlate: String?,
    val shiftId: String?,
    val shiftType: String?,
    val location: LocationHistory?,

    /**
     * defaults to the admin phone number from the user settings
     */
    val shiftPhoneNumber: String? = SettingsStore.getInstance().adminPhoneNumber,
): BaseRequestBodyV2()

package via.driver.v2.network.feng

import via.driver.network.BaseRequestBodyV2
import via.driver.prefs.UserSettingsManager
import via.driver.v2.model.navigation.LocationHistory

internal data class StartShiftRequestBody(
    val licensePlate: String?,
    val shiftId: String?,
    val shiftType: String?,
    val location: LocationHistory?,

    /**
     * defaults to the admin phone number from the user settings
     */
    val shiftPhoneNumber: String? = UserSettingsManager.getInstance().adminPhoneNumber,
): BaseRequestBodyV2()

package via.driver.ui.driverflow

import android.app.Application
import via.driver.general.AppAdapter
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.model.person.PersonName
import via.driver.v2.network.account.DriverInfoUiData

class DriverSessionState(app: Application) : SupportChatViewModel(app) {

    override val requesterEmail: String
        get() = AppAdapter.settings().driverEmail


    /**
     * Null when no driver account or driverInfo is stored. The numeric driverId is converted to a
     * string.
     */
    override val driverInfo: DriverInfoUiData?
        get() = AppAdapter.settings().driverAccount
            ?.driverInfo
            ?.let { driverInfo ->
                DriverInfoUiData(
                    driverId = driverInfo.driverId.toString(),
                    firstName = driverInfo.name.firstName,
                    lastName = driverInfo.name.lastName,
                    fullName = driverInfo.name.getNameByType(PersonName.NameType.FULL)
                )
            }

    override fun hasRoute() = ViaDriverApp.getNavigationManager().hasActiveRoute(true)


    /**
     * Live support must be available. Without an active shift, support shows only if pre-shift
     * support is enabled.
     */
    override fun shouldShowSupport() =
        CityFeatureToggles.isLiveSupportAvailable() &&
            (ViaDriverApp.getShiftManager().isShiftActive() || CityFeatureToggles.isPreshiftSupportEnabled())

    override fun isInRideSupport() = ViaDriverApp.getNavigationManager().isInRide()

    override fun isPhoneCallDuringShift() = ViaDriverApp.getShiftManager().isShiftActive()
}

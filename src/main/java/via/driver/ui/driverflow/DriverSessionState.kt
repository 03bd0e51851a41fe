/*
 * Supplies the driver-specific answers that a support chat screen asks for. It does this by
 * overriding SupportChatViewModel hooks with reads from app settings, the offline store, the route
 * manager and city feature toggles. Each override reads the current state when it is called and
 * caches nothing.
 */
package via.driver.ui.driverflow

import android.app.Application
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.model.person.PersonName
import via.driver.v2.network.account.DriverInfoUiData

class DriverSessionState(app: Application) : SupportChatViewModel(app) {

    override fun getRequesterEmail(): String =
        ViaAppContext.getAppSettings().driverEmail


    /**
     * Returns null when there is no driver account or the account has no driver info. Otherwise it
     * maps the stored id and name parts into the UI shape.
     */
    override fun getDriverInfo(): DriverInfoUiData? =
        ViaAppContext.getAppSettings().driverAccount
            ?.driverInfo
            ?.let { driverInfo ->
                DriverInfoUiData(
                    id = driverInfo.driverId.toString(),
                    firstName = driverInfo.name.firstName,
                    lastName = driverInfo.name.lastName,
                    displayName = driverInfo.name.getNameByType(PersonName.NameType.FULL)
                )
            }

    override fun hasRoute() = ViaDriverApp.getOfflineStore().hasLiveTasksFor(true)


    /**
     * Live support must be enabled for the city, and either a shift must be active or pre-shift
     * support must be allowed.
     */
    override fun shouldShowSupport() =
        CityFeatureToggles.isLiveSupportAvailable() &&
            (ViaDriverApp.getRouteManager().isShiftActive() || CityFeatureToggles.isPreshiftSupportEnabled())

    override fun isInRideSupport() = !ViaDriverApp.getOfflineStore().isVanEmpty

    override fun isPhoneCallDuringShift() = ViaDriverApp.getRouteManager().isShiftActive()
}

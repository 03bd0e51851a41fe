package via.driver.menu2

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import via.driver.general.ViaAppContext
import via.driver.general.config.CityFeatureToggles
import via.driver.viewmodel.getDriverInfo
import via.viavan.driver.R

/**
 * The v1 map's drawer menu (MapActivity's layout_menu_v3): the shared rows plus those the full menu's
 * flags turn on (inbox, refer a driver, refer a rider, earnings, ride history, breaks and the line).
 */
class FullMenuViewModel(
    application: Application,
    val config: FullMenuFeatures
) : MenuBaseViewModel(application, config) {

    private var shiftActive: Boolean = false
    private var onBreak: Boolean = false

    init {
        initMenuItemList()
    }

    /**
     * Flex drivers go offline; the END_SHIFT row says so.
     */
    override val isOnShift: Boolean get() = ViaAppContext.getAppSettings().isFlexEnabled

    /**
     * True while the shift is active, as ReducedMenuViewModel has it: the base shows END_SHIFT then and
     * LOGOUT only off shift.
     */
    override val isDriverOffline: Boolean get() = shiftActive

    override val hasActiveShift: Boolean get() = !isDriverOffline

    /**
     * The base drops START_BREAK while this holds: off shift, on a break, or without break control.
     */
    override val isSpontaneousBreakAllowed: Boolean
        get() = !shiftActive || onBreak || !config.isDriverBreaksControlEnabled()

    override val canShowSupport: Boolean get() = config.isSupportMenuItemEnabled()

    override val isPersonalInfoAvailable: Boolean get() = config.isDriverAccountEnabled()

    override suspend fun buildMenuItems(): MutableMap<ListItemType, MenuItemV3.ListMenuItem> =
        super.buildMenuItems().apply {
            if (config.isDriverInboxEnabled()) put(ListItemType.APP_INBOX, row(ListItemType.APP_INBOX, R.string.menu_item_inbox, R.drawable.notifications_normal, R.string.a_val_screen_notifications))
            if (config.isReferringDriversEnabled()) put(ListItemType.DRD, row(ListItemType.DRD, R.string.menu_item_refer_driver, R.drawable.ic_promo_codes, R.string.a_val_screen_drd_referal))
            if (config.isReferringRidersEnabled()) put(ListItemType.DRR, row(ListItemType.DRR, R.string.menu_item_refer_rider, R.drawable.ic_promo_codes, R.string.a_val_screen_drr_welcome))
            if (CityFeatureToggles.isPayrollIndicatorEnabled()) put(ListItemType.EARNINGS, row(ListItemType.EARNINGS, R.string.menu_item_earnings, R.drawable.popup_coins_icon, R.string.a_val_screen_earnings))
            if (config.isRidesHistoryEnabled()) put(ListItemType.HISTORY, row(ListItemType.HISTORY, R.string.menu_item_history, R.drawable.ic_manifest, R.string.a_val_menu_item_history))
        }

    /**
     * On a break the driver may end it (when the city lets them); on shift in a bus-route city the
     * line can be chosen.
     */
    override suspend fun filterCurrentListItems(currentMap: MutableMap<ListItemType, MenuItemV3.ListMenuItem>): MutableMap<ListItemType, MenuItemV3.ListMenuItem> =
        super.filterCurrentListItems(currentMap).apply {
            if (onBreak && config.isAllowDriverToEndBreak()) put(ListItemType.END_BREAK, row(ListItemType.END_BREAK, R.string.menu_button_end_break, R.drawable.ic_end_break_task_button, R.string.a_val_menu_end_break))
            else remove(ListItemType.END_BREAK)
            if (shiftActive && config.isBusRouteSelectionEnabled()) put(ListItemType.LINE, row(ListItemType.LINE, R.string.set_line, R.drawable.ic_couldnt_find_line, R.string.a_val_screen_bus_route_input))
            else remove(ListItemType.LINE)
        }

    private fun row(type: ListItemType, text: Int, icon: Int, analytics: Int) =
        MenuItemV3.ListMenuItem(type, getString(text), 0, icon, null, false, null, analytics, false, null)

    /**
     * The shift and break state the rows and header follow (MapActivity feeds it from ShiftManager).
     */
    fun onShiftChanged(shiftActive: Boolean, onBreak: Boolean) {
        this.shiftActive = shiftActive
        this.onBreak = onBreak
        val info = getApplication<Application>().getDriverInfo()
        updateHeader(info?.displayName ?: info?.firstName, shiftActive, ViaAppContext.getAppSettings().plateNumber, null,
            showPlateNumber = true, changePlateAvailable = false)
        viewModelScope.launch(menuDispatcher) { updateListItems() }
    }
}

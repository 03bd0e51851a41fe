/*
 * Builds the driver menu on top of the base menu view model by filling its items with a header,
 * three primary entries and the rental group. Clicks on the logout, end-shift and student-ID
 * entries first store a dialog type in dialogEvents, then every click goes on to the base handler.
 * The base class also reads a single menu state object with breaks turned off. Its shift and
 * account-edit answers come from two flags that start false and are never reassigned here.
 * MenuHeaderUiData turns a few private flags into icon and visibility answers for the header.
 */
package via.driver.v2.menu

import android.app.Application
import androidx.lifecycle.MutableLiveData
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.menu.MenuViewModel as BaseMenuViewModel
import via.driver.menu.HeaderMenuItemV2
import via.driver.menu.ListMenuItem
import via.driver.menu.MenuItem
import via.driver.viewmodel.getDriverInfo
import via.viavan.driver.R

class MenuViewModel(application: Application) : BaseMenuViewModel(application) {

    private var dialogShown: Boolean = false
    private var menuEnabled: Boolean = false

    private val defaultState = DefaultMenuState()

    private val dialogEvents = MutableLiveData<MenuDialogType>()

    init {
        MutableLiveData<Any>()
        addShiftMenuItems()
    }

    /**
     * Falls back from displayName to firstName to the formatted menu_title_available string; a
     * null driverInfo goes straight to that string.
     */
    private fun getDriverName(): String {
        val driverInfo = getApplication<Application>().getDriverInfo()
        return driverInfo?.displayName
            ?: driverInfo?.firstName
            ?: getFormattedString(R.string.menu_title_available, "")
    }

    private fun postDialog(dialogType: MenuDialogType) {
        // Each posted type replaces the previous value; setValue requires the main thread.
        dialogEvents.setValue(dialogType)
    }

    override val isOnShift: Boolean
        get() = dialogShown

    override fun onMenuBuilt() {}

    override fun onItemClicked(item: ListMenuItem) {
        // Only these three types map to a dialog; any other type posts nothing.
        when (item.type) {
            MenuItem.MenuItemType.LOGOUT -> postDialog(MenuDialogType.LogoutDialog)
            MenuItem.MenuItemType.END_SHIFT -> postDialog(MenuDialogType.EndShiftDialog)
            MenuItem.MenuItemType.TYPE_STUDENT_ID -> postDialog(MenuDialogType.StudentIdDialog)
            else -> {}
        }

        // Runs for every item, including the three that posted a dialog, and always after the
        // post.
        super.onItemClicked(item)
    }

    override fun getMenuState(): DefaultMenuState {
        // Returns the same instance every call, created when the view model is constructed.
        return defaultState
    }

    override val canEditAccount: Boolean
        get() = menuEnabled

    override fun addHeaderItems() {
        // Only the title is passed, so the other header fields keep their defaults; for example
        // isOnline is false, so every icon getter returns its offline drawable.
        items[MenuItem.MenuItemType.HEADER] =
            HeaderMenuItemV2(
                MenuItem.MenuItemType.HEADER,
                MenuHeaderUiData(title = getDriverName())
            )
    }

    /**
     * Three entries are added, and only ADD_RIDER carries an analytics resource.
     */
    override fun addPrimaryItems() {
        // add rider and students
        items[MenuItem.MenuItemType.ADD_RIDER] = ListMenuItem(
            type = MenuItem.MenuItemType.ADD_RIDER,
            icon = R.drawable.ic_add_rider,
            text = getString(R.string.add_rider),
            analyticsRes = R.string.a_val_menu_add_rider
        )

        items[MenuItem.MenuItemType.TYPE_STUDENT_ID] = ListMenuItem(
            type = MenuItem.MenuItemType.TYPE_STUDENT_ID,
            icon = R.drawable.ic_type_student_menually,
            text = getString(R.string.type_student_id_menu_item_text)
        )

        items[MenuItem.MenuItemType.DROP_OFF_ALL] = ListMenuItem(
            type = MenuItem.MenuItemType.DROP_OFF_ALL,
            icon = R.drawable.ic_dropoff_all,
            text = getString(R.string.drop_off_all_students)
        )
    }

    override fun addRentalItems() {
        // Break, custom and account items are added in this order.
        addBreakItem()
        addCustomItems()
        addAccountItems()
    }

    /**
     * Read from the config manager on each access, so a config change is seen without rebuilding
     * this object.
     */
    override val hasAccount: Boolean get() = ViaDriverApp.getConfigManager().cityConfig.features.driverAccount.enabled

    class DefaultMenuState : BaseMenuViewModel.MenuState() {
        /**
         * Always false for this menu.
         */
        override fun isBreakAvailable(): Boolean = false
    }

    /**
     * Each case is a singleton object, so a when over the type can be exhaustive without an else
     * branch.
     */
    sealed class MenuDialogType {
        object StudentIdDialog : MenuDialogType()
        object EndShiftDialog : MenuDialogType()
        object LogoutDialog : MenuDialogType()
    }

    /**
     * The private flags are reached only through the derived getters and is/should methods below.
     */
    data class MenuHeaderUiData(
        private val isOnline: Boolean = false,
        val title: String,
        val statusText: String = "",
        private val showLineName: Boolean = false,
        val lineName: String? = "",
        private val isPlateNotNull: Boolean = false,
        val plateNumberFullText: String? = null,
        private val changePlateAvailable: Boolean = false
    ) {

        val statusIconRes: Int
            get() = if (isOnline) R.drawable.driver_status_online else R.drawable.driver_status_offline

        val carIconRes: Int
            get() = if (isOnline) R.drawable.car_online else R.drawable.car_offline

        val headerIconRes: Int
            get() = if (isOnline) R.drawable.menu_header_status_online else R.drawable.menu_header_status_offline

        fun isChangePlateAvailable(): Boolean = changePlateAvailable

        fun isShowLineName(): Boolean = showLineName

        /**
         * Example: with bus route selection off and isPlateNotNull true the plate shows; turning
         * the toggle on hides it regardless of the plate.
         */
        fun shouldShowPlate(): Boolean = !CityFeatureToggles.isBusRouteSelectionEnabled() && isPlateNotNull
    }
}

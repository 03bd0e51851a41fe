/*
 * Drives a reduced driver menu on top of MenuBaseViewModel, with feature flags read from
 * ReducedMenuFeatures. Shift updates and drop-off updates store local flags, and shift updates
 * also refresh the header. Both then rebuild the item list on menuDispatcher within
 * viewModelScope, where filterCurrentListItems adds or removes the drop-off-all, type-student-id
 * and add-rider entries. Selecting end shift, logout or type student id sets a DialogType in
 * LiveData for the screen to show. The screen then calls clearDialog so the value is not delivered
 * again.
 */
package via.driver.menu2

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import via.driver.viewmodel.getDriverInfo
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.shift.ShiftStatusUiData
import via.viavan.driver.R

class ReducedMenuViewModel(
    application: Application,
    val config: ReducedMenuFeatures
) : MenuBaseViewModel(application, config) {

    private var shiftActive: Boolean = false
    private var flexShift: Boolean = false
    private var hasActiveDropoff: Boolean = false

    /**
     * Holds the pending dialog, where null means none. It is written with setValue, so every
     * writer must run on the main thread.
     */
    private val dialogType = MutableLiveData<DialogType?>()

    /**
     * The item list is built once at construction. Later changes go through `updateListItems`.
     */
    init {
        initMenuItemList()
    }

    fun clearDialog() {
        // Clearing matters because LiveData hands its last value to each new observer, which would
        // reopen the same dialog.
        dialogType.setValue(null)
    }

    override val isOnShift: Boolean get() {
        return flexShift
    }

    override val isDriverOffline: Boolean get() {
        return shiftActive
    }

    override val isSpontaneousBreakAllowed: Boolean get() {
        // True when the spontaneous-break feature is off, isDriverOffline is false, or isOnShift
        // is true. For example, with the feature on, isDriverOffline true and isOnShift false, the
        // result is false.
        return !isSpontaneousBreakEnabled() || !isDriverOffline || isOnShift
    }

    override val hasActiveShift: Boolean get() {
        return !isDriverOffline
    }

    override val isPersonalInfoAvailable: Boolean get() {
        return config.isDriverAccountEnabled()
    }

    override fun onMenuItemSelected(type: ListItemType) {
        when (type) {
            // The dialog is posted before the base handler runs for the same type; every other
            // type goes only to the base handler.
            ListItemType.END_SHIFT -> postDialog(DialogType.EndShift)
            ListItemType.LOGOUT -> postDialog(DialogType.LogoutDialog)
            ListItemType.TYPE_STUDENT_ID -> postDialog(DialogType.TypeStudentIdDialog)
            else -> {}
        }
        super.onMenuItemSelected(type)
    }

    override fun canShowLogout(): Boolean {
        return !isDriverOffline
    }

    private fun postDialog(dialog: DialogType) {
        dialogType.setValue(dialog)
    }

    override val canShowSupport: Boolean get() {
        return config.isSupportMenuItemEnabled()
    }

    fun getDialogType(): LiveData<DialogType?> {
        return dialogType
    }


    override suspend fun filterCurrentListItems(currentMap: MutableMap<ListItemType, MenuItemV3.ListMenuItem>): MutableMap<ListItemType, MenuItemV3.ListMenuItem> {
        // Starts from the base class's filtered map, then edits that same map in place.
        return (super.filterCurrentListItems(currentMap) as MutableMap<ListItemType, MenuItemV3.ListMenuItem>).apply {
            // Drop-off-all is kept only when isDriverOffline, the config flag and hasActiveDropoff
            // are all true; failing any one removes it. An existing entry is kept rather than
            // rebuilt, so its instance carries over to the diff.
            if (!(isDriverOffline && config.isDropoffAllEnabled() && hasActiveDropoff)) remove(ListItemType.DROP_OFF_ALL) else if (this[ListItemType.DROP_OFF_ALL] == null) {
                this[ListItemType.DROP_OFF_ALL] = MenuItemV3.ListMenuItem(ListItemType.DROP_OFF_ALL, getString(R.string.drop_off_all_students), 0, R.drawable.ic_dropoff_all_v3, null, false, R.color.primary_600, R.string.a_key_drop_off_all_students, false, null)
            }
            // Type-student-id follows the same rule, minus the drop-off condition.
            if (!(isDriverOffline && config.isPickupDropoffByIdTypingAllowed())) remove(ListItemType.TYPE_STUDENT_ID) else if (this[ListItemType.TYPE_STUDENT_ID] == null) {
                this[ListItemType.TYPE_STUDENT_ID] = MenuItemV3.ListMenuItem(ListItemType.TYPE_STUDENT_ID, getString(R.string.type_student_id_menu_item_text), 0, R.drawable.ic_studet_id, null, false, R.color.primary_600, R.string.a_key_type_student_id_menu_item_text, false, null)
            }
            // Add-rider follows the same rule, except that it passes null where the other two pass
            // R.color.primary_600.
            if (!(isDriverOffline && config.isAddRiderEnabled())) remove(ListItemType.ADD_RIDER) else if (this[ListItemType.ADD_RIDER] == null) {
                this[ListItemType.ADD_RIDER] = MenuItemV3.ListMenuItem(ListItemType.ADD_RIDER, getString(R.string.add_rider), 0, R.drawable.ic_add_rider, null, false, null, R.string.a_key_add_rider, false, null)
            }
        }
    }

    fun onShiftDetailsChanged(shiftStatusUIData: ShiftStatusUiData) {
        // Both flags are set before the rebuild is launched, because filterCurrentListItems reads
        // shiftActive through isDriverOffline.
        shiftActive = shiftStatusUIData.isActive
        flexShift = shiftStatusUIData.shiftType == ShiftType.FLEX
        val shiftLicensePlate = shiftStatusUIData.licensePlate
        updateShiftStatus(shiftStatusUIData)

        // The rebuild runs on menuDispatcher and is cancelled with viewModelScope when the
        // ViewModel is cleared.
        viewModelScope.launch(menuDispatcher) {
            updateListItems()
        }
    }

    private fun updateShiftStatus(shiftStatusUIData: ShiftStatusUiData) {
        val info = getApplication<Application>().getDriverInfo()
        // Prefers the display name and falls back to the first name. It is null when getDriverInfo
        // returns nothing.
        val driverName = info?.displayName ?: info?.firstName

        updateHeader(
            driverName,
            shiftStatusUIData.isActive,
            shiftStatusUIData.licensePlate,
            shiftStatusUIData.lineName,
            true,
            true,
            false
        )
    }


    fun onHasActiveDropoffsChanged(hasActiveDropoff: Boolean) {
        // The list is rebuilt only when the value actually changes, so repeated identical updates
        // launch no work.
        if (this.hasActiveDropoff != hasActiveDropoff) {
            this.hasActiveDropoff = hasActiveDropoff
            viewModelScope.launch(menuDispatcher) {
                updateListItems()
            }
        }
    }

    /**
     * The class is sealed with object cases, so observers can match on it with a when and compare
     * by identity.
     */
    sealed class DialogType {
        object EndShift : DialogType()
        object LogoutDialog : DialogType()
        object TypeStudentIdDialog : DialogType()
    }
}

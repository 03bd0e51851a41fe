/*
 * Builds the driver's side menu as an ordered map of rows keyed by type and turns row clicks into
 * one-shot action events. Subclasses supply the header, primary and rental rows and the menu state
 * through abstract members. addShiftMenuItems puts the full list together in a fixed order, calls
 * onMenuBuilt, then registers an inbox listener that onCleared removes. Every click path goes
 * through onMenuItemClick, which admits a click only while no selection is claimed, optionally
 * logs analytics, then emits the item's id.
 */
package via.driver.menu

import android.app.Application
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import com.leanplum.callbacks.InboxChangedCallback
import java.util.Calendar
import via.driver.device.SingleLiveEvent
import via.driver.general.ViaAppContext
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.AnalyticsEvent
import via.driver.location.AnalyticsTracker
import via.driver.menu.MenuItem.MenuItemType
import via.driver.model.driver.ShiftStatus
import via.driver.model.flex.RideSupplier
import via.driver.util.ui.DriverImageUtils
import via.viavan.driver.BuildConfig
import via.viavan.driver.R

abstract class MenuViewModel(application: Application) : ResourceViewModel(application) {
    enum class MenuItemId {
        DRD, DRR, EARNINGS, HISTORY, SUPPORT, CONTACT_US, SETTINGS, APP_INBOX, ACCOUNT, RIDE_PREFERENCES, QUICK_PAY, CUSTOM_MENU_ITEM_ONE, CUSTOM_MENU_ITEM_TWO, CHANGE_PLATE, END_BREAK, END_SHIFT, LINE, START_BREAK, CANCEL_RIDE, RATE_ON_GOOGLE_PLAY, LOGOUT, PRIVACY_POLICY, TERMS_OF_USE, INSTABUG, ADD_A_RIDE, DROP_OFF_ALL, TYPE_STUDENT_ID, RENTAL, VIACAL, SHIFT_PLAN, INCIDENT_REPORT, ADD_RIDER, EVENT_VALIDATION_ERROR
    }

    /**
     * Set by claimSelection on the first accepted click; while it is true, every later click is
     * dropped before tracking or emitting.
     */
    private var selectionInProgress = false
    /**
     * Read by addBreakItem: breakActive disables the break row, and breakRequested switches its
     * label and analytics value.
     */
    private var breakActive = false
    private var breakRequested = false
    private val actionEvents = SingleLiveEvent<MenuItemId>()
    private val refreshEvents = SingleLiveEvent<Void>()

    init {
        MutableLiveData<Boolean>()
    }

    /**
     * Insertion-ordered, so rows appear in the order they are put; putting a key again replaces
     * its row but keeps its first position.
     */
    private val menuItems: MutableMap<MenuItemType, MenuItem> = LinkedHashMap()
    private val inboxCallback: InboxCallback = InboxCallback()
    private val gestureListener: SimpleOnGestureListener = object : SimpleOnGestureListener() {
        override fun onDoubleTap(event: MotionEvent): Boolean {
            if (CityFeatureToggles.isInstabugEnabled()) {
                onMenuItemClick(MenuItemId.INSTABUG, null)
            }
            return true
        }
    }
    /**
     * Created on the first touch, using the application context rather than a view's context.
     */
    private val gestureDetector by lazy {
        GestureDetector(ViaAppContext.getApp(), gestureListener, null, true)
    }

    /**
     * Logs a menu-open event in the menu category, with the resolved text of eventStringId as the
     * menu item parameter.
     */
    private fun trackMenuEvent(@StringRes eventStringId: Int) {
        val params = AnalyticsEvent.AnalyticsParamsBuilder()
        params.add(R.string.a_key_menu_item, getString(eventStringId))
        AnalyticsTracker.getInstance().trackEvent(R.string.a_event_menu_item_open, params, R.string.a_cat_menu)
    }

    /**
     * Tracking happens before the event is emitted, and neither happens once the selection is
     * claimed; a null analyticsRes skips only the tracking.
     */
    private fun onMenuItemClick(action: MenuItemId, @StringRes analyticsRes: Int? = null) {
        if (claimSelection()) {
            if (analyticsRes != null) {
                trackMenuEvent(analyticsRes)
            }
            actionEvents.setValue(action)
        }
    }

    /**
     * Test-and-set: returns true only while selectionInProgress is still false, and sets it in the
     * same step.
     */
    private fun claimSelection(): Boolean =
            if (!selectionInProgress) {
                selectionInProgress = true
                true
            } else false

    abstract fun addHeaderItems()
    abstract fun addPrimaryItems()
    abstract fun addRentalItems()
    private fun addSpacerItems() {}
    protected fun addAccountItems() {
        // Both rows get !canEditAccount as enabled, so with canEditAccount true they are built
        // with isActionable false; ride preferences also needs its own toggle.
        if (hasAccount) {
            menuItems[MenuItemType.ACCOUNT] = (ListMenuItem(MenuItemType.ACCOUNT,
                    R.drawable.account, null,
                    getString(R.string.menu_item_personal_info_and_docs), !canEditAccount, false, false,
                    R.string.a_val_menu_account))
            if (CityFeatureToggles.isRidePreferencesMenuEnabled()) {
                menuItems[MenuItemType.RIDE_PREFERENCES] = (ListMenuItem(MenuItemType.RIDE_PREFERENCES,
                        R.drawable.ride_preferences, null,
                        getString(R.string.menu_item_private_ride_prefs), !canEditAccount, false, false,
                        R.string.a_val_menu_ride_prefs))
            }
        }
    }

    protected fun addCustomItems() {
        if (CityFeatureToggles.isCustomMenuItemOneEnabled()) {
            // Each custom row takes its icon URL from the asset file named in the city config,
            // with the ride preferences drawable as its resource icon.
            menuItems[MenuItemType.CUSTOM_MENU_ITEM_ONE] = (ListMenuItem(MenuItemType.CUSTOM_MENU_ITEM_ONE,
                    R.drawable.ride_preferences,
                    DriverImageUtils.getAssetUrl(ViaDriverApp.getConfigManager().cityConfig.features.customMenuItemOne.iconFileName),
                    getString(R.string.menu_item_custom_one), true, false, false,
                    R.string.a_val_menu_custom_one))
        }
        if (CityFeatureToggles.isCustomMenuItemTwoEnabled()) {
            menuItems[MenuItemType.CUSTOM_MENU_ITEM_TWO] = (ListMenuItem(MenuItemType.CUSTOM_MENU_ITEM_TWO,
                    R.drawable.ride_preferences,
                    DriverImageUtils.getAssetUrl(ViaDriverApp.getConfigManager().cityConfig.features.customMenuItemTwo.iconFileName),
                    getString(R.string.menu_item_custom_two), true, false, false,
                    R.string.a_val_menu_custom_two))
        }
    }

    private fun addCalendarItems() {
        menuItems[MenuItemType.VIACAL] = (ListMenuItem(MenuItemType.VIACAL,
                R.drawable.ic_viacal, null,
                getString(R.string.menu_item_viacal), true, false, true,
                R.string.a_val_menu_viacal))
        menuItems[MenuItemType.SHIFT_PLAN] = (ListMenuItem(MenuItemType.SHIFT_PLAN,
                R.drawable.ic_viacal, null,
                getString(R.string.menu_item_shiftPlan), true, false, true,
                R.string.a_val_menu_shiftplan))
    }

    protected fun addBreakItem() {
        // Example: breakRequested true and breakActive false give the request-break label and
        // analytics value with the row enabled; breakActive true builds the row disabled.
        menuItems[MenuItemType.START_BREAK] = (ListMenuItem(MenuItemType.START_BREAK,
                R.drawable.ic_menu_start_break, null,
                getString(if (breakRequested) R.string.menu_button_request_break else R.string.menu_button_take_break),
                !breakActive, false, true,
                if (breakRequested) R.string.a_val_menu_request_break else R.string.a_val_menu_start_break))
    }

    abstract fun onMenuBuilt()
    abstract fun getMenuState(): MenuState
    abstract val isOnShift: Boolean
    abstract val canEditAccount: Boolean
    abstract val hasAccount: Boolean
    fun onChangePlateClicked() {
        onMenuItemClick(MenuItemId.CHANGE_PLATE, null)
    }

    /**
     * Emits a refresh without a value and without claiming the selection, so it still fires after
     * a click was accepted.
     */
    fun onRefreshRequested() {
        refreshEvents.call()
    }

    fun onEndBreakClicked() {
        onMenuItemClick(MenuItemId.END_BREAK, R.string.a_val_menu_end_break)
    }

    /**
     * Types with no matching MenuItemId are ignored; the row's own analyticsRes decides whether
     * the click is tracked.
     */
    open fun onItemClicked(item: ListMenuItem) {
        val id = item.type.toMenuItemId()
        if (id != null) {
            onMenuItemClick(id, item.analyticsRes)
        }
    }

    fun onPrivacyPolicyClicked() {
        onMenuItemClick(MenuItemId.PRIVACY_POLICY, null)
    }

    fun onRateClicked() {
        // Tracks the rate label string itself as the menu item value.
        onMenuItemClick(MenuItemId.RATE_ON_GOOGLE_PLAY, R.string.menu_item_rate)
    }

    /**
     * Always returns true, consuming every touch so the detector gets the full event sequence it
     * needs to spot a double tap.
     */
    fun onTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }

    fun onTermsClicked() {
        onMenuItemClick(MenuItemId.TERMS_OF_USE, null)
    }

    inner class InboxCallback : InboxChangedCallback() {
        /**
         * Does nothing unless the map holds an APP_INBOX entry that is a ListMenuItem. With unread
         * messages the row gets the badge icon, a label formatted with the unread count and badged
         * true; otherwise it gets the plain icon and label. Each of the three setters notifies on
         * its own.
         */
        override fun inboxChanged() {
            val hasUnreadMessages = AnalyticsTracker.getInstance().hasUnreadMessages()
            var menuItem = items[MenuItemType.APP_INBOX]
            if (menuItem is ListMenuItem) {
                menuItem.icon = if (hasUnreadMessages) R.drawable.notifications_badge else R.drawable.notifications_normal
                val menuText = if (hasUnreadMessages)
                    ViaAppContext.getResources().getString(R.string.menu_item_inbox_unread, AnalyticsTracker.getInstance().unreadMessagesCount.toString())
                else getString(R.string.menu_item_inbox)
                menuItem.text = menuText
                menuItem.badged = hasUnreadMessages
            }
        }
    }

    /**
     * Pairs with the listener registration at the end of addShiftMenuItems.
     */
    override fun onCleared() {
        AnalyticsTracker.getInstance().removeInboxListener(inboxCallback)
    }

    /**
     * Bindable snapshot of the driver's status for the menu header; its setters are private to
     * this class, and subclasses decide only whether a break is available.
     */
    abstract class MenuState : BaseObservable() {
        @get:Bindable
        var callSign: String? = null
            private set
        @get:Bindable
        var isFlexRide: Boolean = false
            private set
        @get:Bindable
        var statusText: String = ""
            private set
        @get:Bindable
        var isLocked: Boolean = false
            private set
        private var breakEnabled: Boolean = false
        @get:Bindable
        var supplierName: String = ""
            private set
        @get:Bindable
        var driverName: String = ""
            private set
        var shiftStatus: ShiftStatus = ShiftStatus.OFF
            private set
        private var supplier: RideSupplier? = null
        var lastRideId: Long? = null
            private set

        @DrawableRes
        fun getStatusColor(): Int {
            return DriverImageUtils.getVehicleIconRes(shiftStatus != ShiftStatus.OFF, isFlexRide)
        }

        abstract fun isBreakAvailable(): Boolean
        fun canEndBreak(): Boolean {
            // Example: status DELAYED, supplier null and isFlexRide true make onShift true, while
            // a FLEX supplier or isFlexRide false make it false. With breakEnabled set, the city's
            // allowDriverToEndBreak must also be true.
            val onShift = shiftStatus != ShiftStatus.OFF && supplier != RideSupplier.FLEX && isFlexRide
            return if (breakEnabled)
                onShift && ViaDriverApp.getConfigManager().cityConfig.features.ride.breakTask.allowDriverToEndBreak
            else onShift
        }
    }

    protected fun addShiftMenuItems() {
        // The order of calls fixes the order of rows in the insertion-ordered map: header,
        // primary, end shift, subclass rental rows, rental, calendar, incident report, settings,
        // logout, footer.
        addHeaderItems()
        addPrimaryItems()
        // Icon and label follow isOnShift; the row is disabled only while the shift status is
        // DELAYED, and with no analytics value its clicks are not tracked.
        menuItems[MenuItemType.END_SHIFT] = (ListMenuItem(MenuItemType.END_SHIFT,
                if (isOnShift) R.drawable.go_offline_icon else R.drawable.ic_go_offline_not_flex, null,
                getString(if (isOnShift) R.string.shift_button_go_offline else R.string.shift_button_end_shift),
                getMenuState().shiftStatus != ShiftStatus.DELAYED, false, true, null))
        addRentalItems()
        menuItems[MenuItemType.RENTAL] = (ListMenuItem(MenuItemType.RENTAL,
                R.drawable.ic_renting_car, null,
                getString(R.string.menu_item_rental), true, false, false,
                R.string.a_val_menu_rental))
        addCalendarItems()
        menuItems[MenuItemType.INCIDENT_REPORT] = (ListMenuItem(MenuItemType.INCIDENT_REPORT,
                R.drawable.ic_report, null,
                getString(R.string.menu_item_incident_report), true, false, false,
                R.string.a_val_menu_incident_report))
        menuItems[MenuItemType.SETTINGS] = (ListMenuItem(MenuItemType.SETTINGS, R.drawable.settings, null,
                getString(R.string.menu_item_settings), true, false, false,
                R.string.a_val_menu_settings))
        addSpacerItems()
        menuItems[MenuItemType.LOGOUT] = (ListMenuItem(MenuItemType.LOGOUT,
                R.drawable.ic_log_out, null,
                getString(R.string.menu_button_log_out)))
        // The footer text is built once here, so it shows the year that was current when the menu
        // was put together.
        menuItems[MenuItemType.FOOTER] = (AppInfoMenuItem(MenuItemType.FOOTER,
                ViaDriverApp.getConfigManager().cityConfig.strings.templates.companyLongName,
                Calendar.getInstance()[Calendar.YEAR].toString(),
                ViaAppContext.getResources().getString(R.string.text_version_details, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)))
        // onMenuBuilt runs after every row is in the map, and the inbox listener is added last,
        // after the map is complete.
        onMenuBuilt()
        AnalyticsTracker.getInstance().addInboxListener(inboxCallback)
    }

    /**
     * Returns the same map instance, so it reflects later additions.
     */
    protected val items: MutableMap<MenuItemType, MenuItem>
        get() = menuItems

    init {
        CityFeatureToggles.isAnonymousRiderEnabled()
    }
}

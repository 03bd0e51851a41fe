/*
 * Builds and publishes the driver's side menu as LiveData: a map of list items keyed by type, a
 * sectioned display list, a header, a progress value, and visibility and enabled flags. Items
 * start from buildMenuItems. filterCurrentListItems then adjusts them for shift, break, logout and
 * update state, and notifyListItemChange deduplicates them and stores them in menuItemsState on
 * the main thread. After initMenuItemList has run, each change to that map is regrouped by
 * category into headers, sorted items and a footer, then published to items. Menu work runs on
 * menuDispatcher, LiveData writes switch to Dispatchers.Main, and subclasses supply the shift,
 * offline and availability flags.
 */
package via.driver.menu2

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import via.driver.analytics.event.MenuItemOpen
import via.driver.analytics.event.MenuScreenDisplay
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.menu2.MenuItemV3.FooterItem
import via.driver.menu2.MenuItemV3.ListMenuItem
import via.driver.menu2.MenuItemV3.SectionHeaderItem
import via.driver.util.ui.DriverImageUtils
import via.driver.v2.analytics.logEvent
import via.driver.v2.analytics.logEventWithBuilder
import via.viavan.driver.R

/**
 * Feature checks go through getConfig() rather than the config field, so a subclass that overrides
 * getConfig changes every check below.
 */
abstract class MenuBaseViewModel(application: Application, private val config: MenuFeatures) :
    ResourceViewModel(application) {

    /**
     * This is the value that showCurrentProgress, resetProgress and openMenu publish; fullProgress
     * is the other value the class publishes.
     */
    private var currentProgress: Float = 0f
    /**
     * The first item or footer tap sets this flag. While it is set, later taps send no click event
     * and log nothing. onMenuTappedOutside is the only place in this class that clears it.
     */
    private var itemOpenLock: Boolean = false
    /**
     * This stays false until setInAppUpdateAvailable is called, and while it is false
     * isMenuBlocked is true.
     */
    private var inAppUpdateAvailable: Boolean = false
    /**
     * This flag and the next one change only through updateBreakState, and buildRequestBreakItem
     * reads both.
     */
    private var spontaneousBreakEnabled: Boolean = false
    private var spontaneousBreakScheduled: Boolean = false

    private val itemClicks = SingleLiveEvent<ListItemType>()
    private val sectionClicks = SingleLiveEvent<FooterClickType>()
    private val menuVisible = MutableLiveData<Boolean>()
    private val fullProgress = 1f
    private val progressState = MutableLiveData<Float>()
    /**
     * Keying by type means each type appears at most once. The map is written on the main thread
     * by notifyListItemChange and is the single source for listItemsState.
     */
    protected val menuItemsState = MutableLiveData<Map<ListItemType, ListMenuItem>>()
    // The menu's updates run one at a time, in the order they are asked for: two at once (the shift and the plan's drop-offs) let the older list be published last.
    protected val menuDispatcher = Dispatchers.Default.limitedParallelism(1)
    /**
     * This receives values only after initMenuItemList has attached menuItemsState as its source.
     */
    private val listItemsState = MediatorLiveData<List<MenuItemV3>>()
    private val headerState = MutableLiveData<MenuHeaderUiData>()
    private val menuEnabled = MutableLiveData<Boolean>()

    val menuVisibleState: LiveData<Boolean>
        get() = menuVisible

    val menuEnabledState: LiveData<Boolean>
        get() = menuEnabled

    /**
     * Example: driver online with no update available gives false || true, which is true. In that
     * case the menu is disabled and APP_UPDATE is removed.
     */
    internal val isMenuBlocked: Boolean
        get() = isDriverOffline || !inAppUpdateAvailable

    protected fun getHeaderStateMutable() = headerState

    /**
     * Call this once. Adding the same source to a MediatorLiveData again with a different observer
     * throws, and addSource must run on the main thread, which is why it sits inside
     * withContext(Dispatchers.Main).
     */
    protected fun initMenuItemList() {
        (viewModelScope).launch(menuDispatcher) {
            // The first map is built and stored before the source is attached, so the first
            // sectioning pass works on a filled map.
            updateListItems()

            withContext(Dispatchers.Main) {
                // Add sources to the MediatorLiveData
                listItemsState.addSource(menuItemsState) { items ->
                    viewModelScope.launch(menuDispatcher) {
                        // Call the suspend function from a coroutine context
                        notifyItemsWithSectionsAndFooter(items)
                    }
                }
            }
        }
    }

    protected open fun canShowLogout() = !isDriverOffline || !getConfig().isOfflineLogoutEnabled()

    protected fun canShowPromo() = getConfig().isPromoTrackingEnabled()

    /**
     * Rental is active only when the feature is on and the rental id is neither null nor empty.
     */
    protected open fun isRentalActive(): Boolean =
        getConfig().isRentalEnabled() && !getConfig().getRentalId().isNullOrEmpty()

    protected fun isSpontaneousBreakEnabled(): Boolean = spontaneousBreakEnabled

    protected fun isSpontaneousBreakScheduled(): Boolean = spontaneousBreakScheduled

    protected open fun isTodayManifestEnabled() = getConfig().isTodayManifestFeatureEnabled()

    protected fun isTomorrowManifestEnabled() = getConfig().isTomorrowManifestFeatureEnabled()

    /**
     * A null or empty map produces a list that holds only the footer.
     */
    internal suspend fun notifyItemsWithSectionsAndFooter(mapListItems: Map<ListItemType,
            ListMenuItem>?) {
        val sectionedItems = mutableListOf<MenuItemV3>()

        // groupBy keeps the categories in the order they are first seen among the map's values.
        // The final sort below decides the section order.
        val sections = mapListItems
            ?.values
            ?.groupBy { it.category } // Section to all the items of that section

        sections?.forEach { (headerTitle, headerItems) ->
            sectionedItems.add(SectionHeaderItem(headerTitle))
            // Items of each section are sorted by their type
            sectionedItems.addAll(headerItems.sortedWith(ItemOrderComparator()))
        }

        // The footer carries the year from the device calendar, the company long name from the
        // city config, and whether the company footer is enabled.
        val footerData = FooterUiData(
            Calendar.getInstance().get(Calendar.YEAR).toString(),
            ViaDriverApp.getConfigManager().cityConfig.strings.templates.companyLongName,
            hasCompanyFooter()
        )

        sectionedItems.add(FooterItem(footerData))

        // sortedWith is stable, so elements whose category compares equal keep the
        // header-then-items order built above while sections move into category enum order.
        val finalList = sectionedItems.sortedWith(SectionOrderComparator())
        // Setting LiveData.value is allowed only on the main thread, and this function runs on
        // menuDispatcher.
        withContext(Dispatchers.Main) {
            listItemsState.value = finalList
        }
    }

    //region feature configs
    abstract val isOnShift: Boolean
    abstract val hasActiveShift: Boolean
    abstract val canShowSupport: Boolean

    abstract val isDriverOffline: Boolean
    abstract val isSpontaneousBreakAllowed: Boolean
    abstract val isPersonalInfoAvailable: Boolean

    val items: LiveData<List<MenuItemV3>>
        get() = listItemsState

    val itemsClickEvent: SingleLiveEvent<ListItemType>
        get() = itemClicks

    val sectionsClickEvent: SingleLiveEvent<FooterClickType>
        get() = sectionClicks

    open fun getConfig() = config

    val progress: LiveData<Float>
        get() = progressState

    val header: LiveData<MenuHeaderUiData>
        get() = headerState

    private fun isDriverNameShown() = getConfig().isDriverNameEnabled()

    private fun hasCompanyFooter(): Boolean = getConfig().isCompanyFooterEnabled()

    /**
     * Opening and closing both log the same menu-button-tapped reason. The value is set directly,
     * so this must run on the main thread.
     */
    private fun updateMenuVisibility(shouldShowMenu: Boolean) {
        val params = AnalyticsParamsBuilder().apply {
            put(
                R.string.a_key_menu_reason,
                R.string.a_val_menu_button_tapped
            )
        }

        logEventWithBuilder(R.string.a_event_menu_button_tapped, params)
        menuVisible.value = shouldShowMenu
    }

    fun dismissMenu() {
        menuVisible.value = false
    }

    private fun resetProgress() {
        showCurrentProgress()
    }

    /**
     * If no map exists yet (null), nothing happens. Otherwise START_BREAK is replaced or removed
     * in a copy, and the copy goes through the full updateListItems pass. filterCurrentListItems
     * keeps an existing START_BREAK as it is, so the item rebuilt here is the one that gets
     * published.
     */
    private fun setRequestBreakPending(requestPending: Boolean) {
        viewModelScope.launch(menuDispatcher) {
            menuItemsState.value?.toMutableMap()?.let { map ->
                if (isSpontaneousBreakAllowed) {
                    map.remove(ListItemType.START_BREAK)
                } else {
                    map[ListItemType.START_BREAK] = buildRequestBreakItem(requestPending)
                }
                updateListItems(map)
            }
        }
    }

    /**
     * Example: with pending false and scheduled true, the item shows the scheduled text and is
     * disabled with a grey icon. With both false, it shows the request text with the primary icon.
     */
    private fun buildRequestBreakItem(isPending: Boolean): ListMenuItem {
        val textRes = when {
            spontaneousBreakScheduled -> R.string.request_break_scheduled
            else -> R.string.menu_button_request_break
        }
        val isDisabled: Boolean = isPending || spontaneousBreakScheduled
        val iconColor = if (isDisabled) R.color.grey_500 else R.color.primary_600

        return ListMenuItem(ListItemType.START_BREAK, getString(textRes), 0, R.drawable.ic_break_v3, null, isPending || spontaneousBreakScheduled, iconColor, R.string.a_key_menu_button_take_break, false, null)
    }

    /**
     * This only stores the flag; it does not rebuild the menu. Rebuilding is left to
     * setRequestBreakPending in updateBreakState.
     */
    private fun setSpontaneousBreakEnabled(value: Boolean) {
        if (spontaneousBreakEnabled != value) {
            spontaneousBreakEnabled = value
        }
    }

    private fun setSpontaneousBreakScheduled(value: Boolean) {
        if (spontaneousBreakScheduled != value) {
            spontaneousBreakScheduled = value
        }
    }

    /**
     * Returns true only for the first caller after the lock was last cleared, and takes the lock
     * for that caller.
     */
    private fun tryBeginItemOpen(): Boolean {
        return if (itemOpenLock) {
            false
        } else {
            itemOpenLock = true
            true
        }
    }

    /**
     * Skips writes that would notify observers again with an equal value.
     */
    private fun setProgressIfChanged(progress: Float) {
        if (progressState.value != progress) {
            progressState.value = progress
        }
    }

    /**
     * This runs on menuDispatcher inside updateListItems, hence postValue instead of a direct set.
     * The comparison reads the last value already delivered.
     */
    private fun updateMenuEnabledState() {
        val isEnabled = !isMenuBlocked
        if (menuEnabled.value != isEnabled) {
            menuEnabled.postValue(isEnabled)
        }
    }

    /**
     * Returns null before any map exists. The titles come from each item's analytics string
     * resource, not from its display text.
     */
    private fun getMenuItemTitles(): List<String>? {
        return menuItemsState.value
            ?.values
            ?.map { getString(it.analyticsRes) }
    }

    /**
     * Order matters here: both flags must be stored before setRequestBreakPending builds the break
     * item that reads them.
     */
    fun updateBreakState(
        spontaneousBreakEnabled: Boolean,
        spontaneousBreakScheduled: Boolean,
        requestPending: Boolean
    ) {
        setSpontaneousBreakEnabled(spontaneousBreakEnabled)
        setSpontaneousBreakScheduled(spontaneousBreakScheduled)
        setRequestBreakPending(requestPending)
    }

    /**
     * Progress goes back to currentProgress before the menu becomes visible.
     */
    fun openMenu() {
        resetProgress()
        updateMenuVisibility(true)
    }

    fun onSectionSelected(item: FooterClickType) {
        if (tryBeginItemOpen()) {
            sectionClicks.postValue(item)

            // Update item tapped for analytics
            logEvent(MenuItemOpen(item.name.lowercase(Locale.ENGLISH)))
        }
    }

    open fun onMenuItemSelected(item: ListItemType) {
        if (tryBeginItemOpen()) {
            itemClicks.postValue(item)
            // Update item tapped for analytics
            logEvent(MenuItemOpen(item.name.lowercase(Locale.ENGLISH)))
        }
    }

    /**
     * Clearing the lock lets the next item or footer tap through again.
     */
    open fun onMenuTappedOutside() {
        itemOpenLock = false
        val params = AnalyticsParamsBuilder().apply {
            put(
                R.string.a_key_menu_reason,
                R.string.a_val_menu_tapped_outside
            )
        }

        logEventWithBuilder(R.string.a_event_menu_screen_removed, params)
        menuVisible.value = false
    }

    open fun onMenuDisplayed() {
        // Log Analytics event
        logEvent(MenuScreenDisplay(getMenuItemTitles()))
    }

    /**
     * A change in update availability flips isMenuBlocked, which decides APP_UPDATE's presence and
     * the enabled state, so the list is rebuilt.
     */
    fun setInAppUpdateAvailable(isAvailable: Boolean) {
        inAppUpdateAvailable = isAvailable
        viewModelScope.launch(menuDispatcher) { updateListItems() }
    }

    /**
     * A null value counts as not visible.
     */
    fun isMenuVisible() = menuVisibleState.value == true

    fun closeMenu() {
        updateMenuVisibility(false)
    }

    /**
     * headerState is set directly, so this must be called on the main thread.
     */
    protected fun updateHeader(
        driverName: String?,
        isOnShift: Boolean,
        plate: String?,
        lineName: String?,
        showLineName: Boolean = true,
        showPlateNumber: Boolean,
        changePlateAvailable: Boolean,
        vanId: String? = null,
        showVanId: Boolean = false
    ) {
        val statusRes = if (isOnShift) {
            R.string.service_notification_online
        } else {
            R.string.service_notification_offline
        }
        headerState.value = MenuHeaderUiData(
            isOnShift,
            if (!isDriverNameShown()) "" else driverName?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.menu_driver_title),
            statusRes,
            buildString {
                append(getString(R.string.talkback_status))
                append(" ")
                append(getString(statusRes))
            },
            showLineName && !lineName.isNullOrEmpty(),
            lineName,
            lineName?.let {
                "${getString(R.string.line)} $it"
            },
            plate,
            plate?.let {
                "${getString(R.string.talkback_license_plate)} $it"
            },
            changePlateAvailable,
            showPlateNumber && !TextUtils.isEmpty(plate),
            vanId,
            showVanId,)
    }

    fun showFullProgress() {
        setProgressIfChanged(fullProgress)
    }

    fun showCurrentProgress() {
        setProgressIfChanged(currentProgress)
    }

    /**
     * The default argument is evaluated at each call: a copy of the current map, or an empty map
     * that makes filterCurrentListItems build the full set. The enabled state is refreshed first,
     * then the map is filtered and published.
     */
    protected suspend fun updateListItems(
        currentMap: MutableMap<ListItemType, ListMenuItem> = menuItemsState.value?.toMutableMap()
            ?: mutableMapOf()
    ) {
        updateMenuEnabledState()
        val map = filterCurrentListItems(currentMap)

        notifyListItemChange(map)
    }

    /**
     * Each of the four items follows one rule: remove it when its condition holds, otherwise add
     * it only if absent. Existing entries are never rebuilt. For example, END_SHIFT keeps the text
     * chosen when it was inserted even if isOnShift changes, until hasActiveShift removes it.
     */
    protected open suspend fun filterCurrentListItems(currentMap: MutableMap<ListItemType,
            ListMenuItem>): MutableMap<ListItemType, ListMenuItem> {
        // ifEmpty returns the built map when currentMap is empty; otherwise it returns currentMap
        // itself, which is then changed in place.
        val map = currentMap.ifEmpty { buildMenuItems() }

        if (isMenuBlocked) {
            map.remove(ListItemType.APP_UPDATE)
        } else if (map[ListItemType.APP_UPDATE] == null) {
            map[ListItemType.APP_UPDATE] = ListMenuItem(ListItemType.APP_UPDATE, getString(R.string.force_update_menu_title), 0, R.drawable.ic_app_update, null, false, null, R.string.a_key_menu_button_update_app, true, R.color.primary_200)
        }

        if (hasActiveShift) {
            map.remove(ListItemType.END_SHIFT)
        } else if (map[ListItemType.END_SHIFT] == null) {
            map[ListItemType.END_SHIFT] = ListMenuItem(ListItemType.END_SHIFT, getString(if (isOnShift) R.string.shift_button_go_offline else R.string.shift_button_end_shift), 0, R.drawable.ic_offline, null, false, R.color.primary_200, if (isOnShift) R.string.a_key_shift_button_go_offline else R.string.a_key_shift_button_end_shift, false, null)
        }

        if (isSpontaneousBreakAllowed) {
            map.remove(ListItemType.START_BREAK)
        } else if (map[ListItemType.START_BREAK] == null) {
            map[ListItemType.START_BREAK] = buildRequestBreakItem(false)
        }

        if (!canShowLogout()) {
            map.remove(ListItemType.LOGOUT)
        } else if (map[ListItemType.LOGOUT] == null) {
            map[ListItemType.LOGOUT] = ListMenuItem(ListItemType.LOGOUT, getString(R.string.menu_button_log_out), 0, R.drawable.ic_log_out_v3, null, false, null, R.string.a_key_menu_button_log_out, false, null)
        }

        return map
    }

    /**
     * This places only the optional, feature-driven items plus SETTINGS, which is always present.
     * APP_UPDATE, END_SHIFT, START_BREAK and LOGOUT are added later by filterCurrentListItems.
     */
    protected open suspend fun buildMenuItems(): MutableMap<ListItemType, ListMenuItem> {
        val map = mutableMapOf<ListItemType, ListMenuItem>()

        if (canShowSupport) {
            map[ListItemType.SUPPORT] = ListMenuItem(ListItemType.SUPPORT, getString(R.string.menu_item_support), 0, R.drawable.ic_faq, null, false, null, R.string.a_key_menu_item_support, false, null)
        }

        map[ListItemType.SETTINGS] = ListMenuItem(ListItemType.SETTINGS, getString(R.string.menu_item_settings), 0, R.drawable.ic__settings, null, false, null, R.string.a_key_menu_item_settings, false, null)

        if (isTodayManifestEnabled()) {
            map[ListItemType.TODAY_MANIFEST] = ListMenuItem(ListItemType.TODAY_MANIFEST, getString(R.string.menu_item_manifest_today), 0, R.drawable.ic_manifest, null, false, null, R.string.a_key_menu_item_manifest_today, false, null)
        }

        if (isTomorrowManifestEnabled()) {
            map[ListItemType.TOMORROW_MANIFEST] = ListMenuItem(ListItemType.TOMORROW_MANIFEST, getString(R.string.menu_item_manifest_tomorrow), 0, R.drawable.ic_manifest, null, false, null, R.string.a_key_menu_item_manifest_tomorrow, false, null)
        }

        if (canShowPromo()) {
            map[ListItemType.PROMO_TRACKING] = ListMenuItem(ListItemType.PROMO_TRACKING, getString(R.string.menu_item_promo_tracking), 0, R.drawable.ic_promo_codes, null, false, null, R.string.a_key_menu_item_promo_tracking, false, null)
        }

        if (getConfig().isCustomMenuItemOneEnabled()) {
            // Both custom items pass a drawable and an asset URL built from the icon file name set
            // in the city config.
            map[ListItemType.CUSTOM_MENU_ITEM_ONE] = ListMenuItem(ListItemType.CUSTOM_MENU_ITEM_ONE, getString(R.string.menu_item_custom_one), 0, R.drawable.ic_custom, DriverImageUtils.getAssetUrl(ViaDriverApp.getConfigManager().cityConfig.features.customMenuItemOne.iconFileName), false, null, R.string.a_key_menu_custom_one, false, null)
        }

        if (getConfig().isCustomMenuItemTwoEnabled()) {
            map[ListItemType.CUSTOM_MENU_ITEM_TWO] = ListMenuItem(ListItemType.CUSTOM_MENU_ITEM_TWO, getString(R.string.menu_item_custom_two), 0, R.drawable.ic_custom, DriverImageUtils.getAssetUrl(ViaDriverApp.getConfigManager().cityConfig.features.customMenuItemTwo.iconFileName), false, null, R.string.a_key_menu_custom_two, false, null)
        }

        if (getConfig().isQuickPayEnabled()) {
            map[ListItemType.QUICK_PAY] = ListMenuItem(ListItemType.QUICK_PAY, getString(R.string.menu_item_quick_pay), 0, R.drawable.ic_quickpay, null, false, null, R.string.a_key_menu_quick_pay, false, null)
        }

        if (isRentalActive()) {
            map[ListItemType.RENTAL] = ListMenuItem(ListItemType.RENTAL, getString(R.string.menu_item_rental), 0, R.drawable.ic_rental, null, false, null, R.string.a_key_menu_item_rental, false, null)
        }

        if (getConfig().isViacalEnabled()) {
            map[ListItemType.VIACAL] = ListMenuItem(ListItemType.VIACAL, getString(R.string.menu_item_viacal), 0, R.drawable.ic_viacal_v3, null, false, null, R.string.a_key_menu_item_viacal, false, null)
        }

        if (getConfig().isShiftPlanEnabled()) {
            map[ListItemType.SHIFT_PLAN] = ListMenuItem(ListItemType.SHIFT_PLAN, getString(R.string.menu_item_shiftPlan), 0, R.drawable.ic_viacal_v3, null, false, null, R.string.a_key_menu_item_shiftPlan, false, null)
        }

        if (isPersonalInfoAvailable) {
            map[ListItemType.ACCOUNT] = ListMenuItem(ListItemType.ACCOUNT, getString(R.string.menu_item_personal_info_and_docs), 0, R.drawable.ic_info, null, false, null, R.string.a_key_menu_item_personal_info_and_docs, false, null)
        }

        if (getConfig().isRidePreferencesEnabled()) {
            map[ListItemType.RIDE_PREFERENCES] = ListMenuItem(ListItemType.RIDE_PREFERENCES, getString(R.string.menu_item_private_ride_prefs), 0, R.drawable.ic_preferences, null, false, null, R.string.a_key_menu_item_ride_prefs, false, null)
        }

        if (getConfig().isIncidentReportEnabled()) {
            map[ListItemType.INCIDENT_REPORT] = ListMenuItem(ListItemType.INCIDENT_REPORT, getString(R.string.menu_item_incident_report), 0, R.drawable.ic_report_v3, null, false, null, R.string.a_key_menu_item_incident_report, false, null)
        }
        return map
    }

    /**
     * distinctBy keeps the first item for each text in the map's iteration order. For example, if
     * two types resolve to the same string, only the first survives. The result is keyed by type
     * again.
     */
    protected suspend fun notifyListItemChange(items: MutableMap<ListItemType, ListMenuItem>) {
        withContext(Dispatchers.Main) {
            val newList = items.values.distinctBy { it.text }

            menuItemsState.value = newList.map { it.type to it }.toMap()
        }
    }

    /**
     * Orders items by their ListItemType declaration order.
     */
    internal class ItemOrderComparator : Comparator<ListMenuItem> {
        override fun compare(o1: ListMenuItem, o2: ListMenuItem): Int {
            return compareValues(o1.type.ordinal, o2.type.ordinal)
        }
    }

    /**
     * Orders list entries by the declaration order of their category enum.
     */
    internal class SectionOrderComparator : Comparator<MenuItemV3> {
        override fun compare(o1: MenuItemV3, o2: MenuItemV3): Int {
            return compareValues(o1.category.ordinal, o2.category.ordinal)
        }
    }
}

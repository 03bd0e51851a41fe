/*
 * Builds the driver support menu and opens support chats through the Smooch SDK, reporting menu
 * clicks and unread status through LiveData. Construction starts SDK initialization, and a
 * successful init refreshes the unread flag. refreshMenuItems rebuilds the shared items list from
 * scratch, while menuItems patches that same list in place, so the phone, in-ride and email
 * entries appear only after a refresh. openChat resumes the current conversation when its id and
 * driver match the details saved in preferences, otherwise it creates one; both paths send ticket
 * fields before launching the conversation screen. Subclasses supply driver data and ride or shift
 * state.
 */
package via.driver.ui.driverflow

import android.app.Application
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import io.smooch.core.InitializationStatus
import io.smooch.core.Settings
import io.smooch.core.Smooch
import io.smooch.core.SmoochCallback
import io.smooch.ui.ConversationActivity
import timber.log.Timber
import via.viavan.driver.BuildConfig
import via.viavan.driver.R
import via.driver.general.ViaAppContext
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.PhoneDialer
import via.driver.network.response.config.features.PhoneCallSupport
import via.driver.network.response.config.features.PhoneCallSupport.CALL_SUPPORT_DISPLAY_MODE
import via.driver.network.response.config.features.SuncoTicketFieldItemKeys
import via.driver.network.response.config.features.SupportItem
import via.driver.ui.adapter.ItemAction
import via.driver.ui.adapter.SupportMenuAdapter
import via.driver.ui.adapter.SupportMenuCallbacks
import via.driver.ui.adapter.MenuItemData
import via.driver.v2.analytics.events.ChatMinimized
import via.driver.v2.analytics.events.ExistingChatOpened
import via.driver.v2.analytics.events.SupportChatNewOpened
import via.driver.v2.analytics.logEvent
import via.driver.viewmodel.getObjectFromSharedPrefs
import via.driver.v2.network.account.DriverInfoUiData
import via.driver.viewmodel.saveObjectInSharedPrefs
import via.driver.v2.support.SupportDelegate
import via.driver.v2.support.SupportListeners

abstract class SupportChatViewModel(private val app: Application) : ResourceViewModel(app) {
    /**
     * Checked in openChat before a conversation delegate is installed; while it is false, each
     * openChat on an initialized SDK installs a new SupportDelegate.
     */
    private var delegateSet = false
    /**
     * Holds the last menu action for the observer; clearUiState sets it back to null.
     */
    private val uiState = MutableLiveData<ItemAction?>()
    /**
     * True when the current conversation has unread messages; written after a successful init and
     * by the unread-count callback in otherListeners.
     */
    private val unreadState = MutableLiveData<Boolean>()
    /**
     * Single backing list shared by refreshMenuItems and menuItems; both return this same mutable
     * instance rather than a copy.
     */
    private val items = ArrayList<MenuItemData>()

    /**
     * Runs during construction, so init starts as soon as the view model exists; with an empty
     * account key it only logs.
     */
    init {
        initSmoochSdk()
    }

    /**
     * Whether support may be shown; only logged when opening a chat.
     */
    abstract fun shouldShowSupport(): Boolean

    /**
     * Returns the requester email sent with the chat ticket fields.
     */
    abstract fun getRequesterEmail(): String

    /**
     * Decides call support visibility when the display mode is DURING_ALL_THE_SHIFT.
     */
    abstract fun isPhoneCallDuringShift(): Boolean

    /**
     * Decides call support visibility when the display mode is DURING_A_RIDE,
     * and whether the in-ride support items are shown.
     */
    abstract fun isInRideSupport(): Boolean
    /**
     * @return whether the driver has a route, needed to report map issues
     */
    abstract fun hasRoute(): Boolean

    /**
     * May return null; then the ticket gets no requester name and an empty driver id, and
     * saveConversationAndOpen stores no conversation details.
     */
    abstract fun getDriverInfo(): DriverInfoUiData?

    /**
     * Determines if an existing chat can be resumed:
     * a conversation exists and the stored conversation details
     * match the current driver and conversation.
     */
    private fun isChatActive() = hasConversationId && isStoredConversationMatching()

    /**
     * Builds the additional fields sent with the chat ticket.
     */
    private fun buildTicketFields(): MutableMap<String, String> {
        val driverInfo = getDriverInfo()
        val cityFieldItems = ViaDriverApp.getConfigManager().cityConfig.features.support.inRideSupport.suncoTicketFieldItems
        // Each lookup takes the value of the first config entry with the matching key, or null
        // when none matches; these values become the ticket field ids below.
        val cityIdKey = cityFieldItems.firstOrNull { it.key == SuncoTicketFieldItemKeys.CITY_ID }?.value
        val driverIdKey = cityFieldItems.firstOrNull { it.key == SuncoTicketFieldItemKeys.DRIVER_ID }?.value
        val tickeFields = mutableMapOf<String, String>()
        val name = driverInfo?.displayName ?: ""
        val email = getRequesterEmail()
        // Name and email are added only when non-empty; the tags, city id and driver id entries
        // are always set.
        if (name.isNotEmpty()) {
            tickeFields["dataCapture.systemField.requester.name"] = name
        }
        if (email.isNotEmpty()) {
            tickeFields["dataCapture.systemField.requester.email"] = email
        }

        // Tags form one space-separated string, e.g. for city id 7 it reads city_id_7 driver.
        tickeFields["dataCapture.systemField.tags"] =  "city_id_${ViaDriverApp.getConfigManager().cityConfig.cityId} driver"
        // Example: with a city field id of 123 and city id 7 the entry is
        // dataCapture.ticketField.123 = 7.
        tickeFields["dataCapture.ticketField.$cityIdKey"] = ViaDriverApp.getConfigManager().cityConfig.cityId
        tickeFields["dataCapture.ticketField.$driverIdKey"] = driverInfo?.id ?: ""
        return tickeFields
    }

    /**
     * Built anew on each read; the first callback logs a minimized-chat event with the current
     * conversation name, the second maps an unread count onto the flag, e.g. 3 gives true and 0
     * gives false.
     */
    private val otherListeners: SupportListeners
        get() {
            return SupportListeners({
                logEvent(ChatMinimized(Smooch.getConversation()?.displayName))
            }, { unreadCount: Int ->
                unreadState.value = unreadCount > 0
            })
        }

    fun getUiState(): LiveData<ItemAction?> {
        return uiState
    }

    fun getUnreadState(): LiveData<Boolean> {
        return unreadState
    }

    private val hasConversationId: Boolean
        /**
         * If a conversation id exists then a chat exists.
         */
        get() = Smooch.getConversation()?.id != null

    /**
     * Asynchronous: TokenListener hands a non-null token to Smooch and FailureListener logs
     * errors; nothing here waits for the result.
     */
    private fun fetchFirebaseToken() {
        val instance = FirebaseMessaging.getInstance()
        instance.token.addOnCompleteListener(TokenListener)
            .addOnFailureListener(FailureListener)
    }

    /**
     * onInitialized runs only after a successful init; on failure it is dropped, so an openChat
     * waiting on it does not rerun.
     */
    private fun initSmoochSdk(onInitialized: (() -> Unit)? = null) {
        val key = ViaDriverApp.getConfigManager().cityConfig.features.support.inRideSupport.suncoAccountAndroidKey
        // With an empty key Smooch.init is never called, so the SDK stays uninitialized and every
        // openChat calls back into this method.
        if (key.isNotEmpty()) {
            Smooch.init(app, Settings(key),
                SmoochCallback { response ->
                    if (response.data == InitializationStatus.SUCCESS) {
                        Timber.d("Smooch SDK was initialized successfully")
                        updateUnreadState()
                        onInitialized?.invoke()
                    } else {
                        Timber.e("Smooch SDK failed to  initialize")
                    }

                })
        } else {
            Timber.i("Support chat was not initialized, key empty ? " + (key.isEmpty()) + " ")
        }
    }

    /**
     * determine if the email other issues is available
     */
    private fun isEmailOtherIssuesEnabled(): Boolean {
        return ViaDriverApp.getConfigManager().cityConfig.features.support.inRideSupport.emailOtherIssuesSupport.enabled
    }

    /**
     * determine if the email pay issues is available
     */
    private fun isEmailPayEnabled(): Boolean {
        return ViaDriverApp.getConfigManager().cityConfig.features.support.inRideSupport.emailPaySupport.enabled
    }

    /**
     * valueOf throws for a config string that is not exactly a constant name; that is caught,
     * logged and treated as not active, as is any exception from the subclass checks.
     */
    private fun isPhoneCallDisplayModeActive(): Boolean {
        try {
            val displayMode = ViaDriverApp.getConfigManager().cityConfig
                .features
                .support
                .inRideSupport
                .phoneCallSupport
                .displayMode
            // DURING_A_RIDE defers to isInRideSupport and DURING_ALL_THE_SHIFT to
            // isPhoneCallDuringShift.
            return when (PhoneCallSupport.CALL_SUPPORT_DISPLAY_MODE.valueOf(displayMode)) {
                CALL_SUPPORT_DISPLAY_MODE.DURING_A_RIDE -> isInRideSupport()
                CALL_SUPPORT_DISPLAY_MODE.DURING_ALL_THE_SHIFT -> isPhoneCallDuringShift()
            }
        } catch (e:Exception) {
            Timber.w("Failed to parse CALL_SUPPORT_DISPLAY_MODE")
        }
        return false
    }

    /**
     * Compares the saved driver and conversation ids with the current ones. With nothing saved and
     * both current values null, each comparison is null == null and the result is true, which is
     * why isChatActive also requires a conversation id.
     */
    private fun isStoredConversationMatching(): Boolean {
        val currentConversationId = Smooch.getConversation()?.id
        val driverInfo = getDriverInfo()
        val currentDriveId = driverInfo?.id
        val smoochConversationDetails = context.getObjectFromSharedPrefs(
            "pref_last_smootch_conversation_details",
            SmoochConversationDetails::class.java
        ) as SmoochConversationDetails?
        return (smoochConversationDetails?.driverId == currentDriveId
            && smoochConversationDetails?.conversationId == currentConversationId)
    }

    /**
     * determine if the phone call is enabled
     */
    private fun isPhoneCallSupportVisible(): Boolean {
        val isFeatureToggleOn: Boolean = CityFeatureToggles.isPhoneCallSupportEnabled()
        val isDevicePhoneCallEnabled: Boolean = PhoneDialer.isPhoneCallSupported()
        // The && chain short-circuits, so the display mode is checked only when the toggle and
        // device support are both true; the log line below recomputes it independently.
        val isPhoneVisible = isFeatureToggleOn
            && isDevicePhoneCallEnabled
            && isPhoneCallDisplayModeActive()

        Timber.d(
            "isPhoneCallSupportVisible = [%b] isFeatureToggleOn = %b, isDevicePhoneCallEnabled = %b, isInCorrectShiftState = %b",
            isPhoneVisible,
            isFeatureToggleOn,
            isDevicePhoneCallEnabled,
            isPhoneCallDisplayModeActive()
        )
        return isPhoneVisible
    }

    /**
     * determine if the report map issues is available
     */
    private fun isReportMapIssueEnabled(): Boolean {
        val withRoute = hasRoute()
        Timber.i("ReportMapIssue: hasRoute? %s ", withRoute)
        // Requires both the city toggle and a route; apply logs the combined result and returns it
        // unchanged.
        return (CityFeatureToggles.isReportMapIssueEnabled() && withRoute).apply {
            Timber.i("isReportMapIssueEnabled? %s ",  this)
        }
    }

    private val isSmoochInitialized: Boolean
        get() = Smooch.getInitializationStatus() == InitializationStatus.SUCCESS

    private fun notifyChatOpened(
        supportItem: SupportItem?,
        title: String,
        addNewChat: Boolean
    ) {
        // A null supportItem logs no event; otherwise addNewChat picks the new-chat or
        // existing-chat event.
        supportItem?.let {
            if (addNewChat) {
                logEvent(SupportChatNewOpened(supportItem.tag, title))
            } else {
                logEvent(ExistingChatOpened(supportItem.tag, title))
            }
        }
    }

    /**
     * Called once createConversation succeeds: stores the driver id with the new conversation id
     * so isStoredConversationMatching recognizes this chat later, then reuses the update path,
     * which opens the UI on success. Without a driver id nothing is stored.
     */
    private fun saveConversationAndOpen(title: String) {
        val driverInfo = getDriverInfo()
        driverInfo?.id?.let {
            val smoochConversationDetails = SmoochConversationDetails(it, Smooch.getConversation()?.id)
            context.saveObjectInSharedPrefs(
                "pref_last_smootch_conversation_details",
                smoochConversationDetails
            )
        }
        updateConversationTitle(title)
    }

    /**
     * Open the Smooch conversation UI.
     */
    private fun openSmoochConversationUi() {
        // The new-task flag lets the activity start from a context that is not an activity.
        ConversationActivity.builder()
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .show(context)
    }

    /**
     * Updates the current conversation and opens it when done.
     *
     * @param title new conversation title
     */
    private fun updateConversationTitle(title: String) {
        // Does nothing when there is no current conversation; the conversation UI opens only if
        // the update returns no error.
        val ticketFields = buildTicketFields()
        Smooch.getConversation()?.id?.let {
            Smooch.updateConversationById(
                it,  title, null, null, ticketFields,
                SmoochCallback { response ->
                    if (response.error != null) {
                        Timber.e("Failed to update chat " + response.error)
                    } else {
                        Timber.i("chat was updated")
                        openSmoochConversationUi()
                    }
                }
            )
        }
    }

    private fun updateUnreadState() {
        // unreadCount falls back to 0 without a conversation, so the flag is false then.
        unreadState.value = unreadCount > 0
    }

    /**
     * Adds the active chat item at index zero if a chat is active.
     */
    private fun addActiveChatItem() {
        // Index zero keeps the ongoing chat first; the item's flag comes from a second
        // isChatActive call.
        if (isChatActive()) {
            val title = Smooch.getConversation()?.displayName ?: ""

            items.add(
                0,
                MenuItemData.OngoingSupportCallItem(
                    isChatActive(),
                    title
                )
            )
        }
    }

    /**
     * Adds the email menu item for other issues.
     */
    private fun addEmailOtherIssueItem() {
        if (isEmailOtherIssuesEnabled()) {
            items.add(MenuItemData.SupportEmailLinkItem(
                SupportMenuAdapter.IssueType.OTHER_ISSUE,
                ViaAppContext.getResources().getString(R.string.support_email_other_issues),
                R.drawable.other_issues_mail_icon,
                true
            ))
        }
    }

    /**
     * Adds the email menu item for pay issues.
     */
    private fun addEmailPayItem() {
        if (isEmailPayEnabled()) {
            items.add(MenuItemData.SupportEmailLinkItem(
                SupportMenuAdapter.IssueType.PAY_ISSUE,
                ViaAppContext.getResources().getString(R.string.support_email_pay_issues),
                R.drawable.pay_issues_mail_icon,
                true
            ))
        }
    }

    /**
     * Added only when the toggle, device support and display mode all allow it.
     */
    private fun addPhoneCallItem() {
        if (isPhoneCallSupportVisible()) {
            items.add(MenuItemData.SupportCallMenuItem())
        }
    }

    private fun addReportAppIssueItem() {
        // Always added; the map-issue flag is passed along so the item can reflect whether map
        // reporting is available.
        items.add(MenuItemData.ReportAppIssueItem(CityFeatureToggles.isReportAppIssueEnabled(), isReportMapIssueEnabled(), R.string.report_app_issue))
    }

    private fun addReportMapIssueItem() {
        // Always added; enabled only with the toggle and a route, and the second flag mirrors
        // whether a chat is active.
        items.add(MenuItemData.ReportMapIssueItem(isReportMapIssueEnabled(), isChatActive(), R.string.report_map_issue))
    }

    private fun addInRideSupportItems() {
        with(ViaDriverApp.getConfigManager().cityConfig.features.support.inRideSupport) {
            // The in-ride flag picks one of the two configured lists; the local items shadows the
            // field, hence the qualified this.
            val items = if (isInRideSupport()) inRideSupportItems else notInRideSupportItems
            this@SupportChatViewModel.items.addAll(items.map { MenuItemData.SupportMenuItem(it) })
        }
    }

    val unreadCount: Int
        get() = Smooch.getConversation()?.unreadCount ?: 0

    private fun createChat(title: String) {
        Smooch.createConversation(
            title, null, null,
            null, null, buildTicketFields(),
            SmoochCallback { response ->
                if (response.error != null) {
                    Timber.e("Error while creating chat " + response.error)
                } else {
                    saveConversationAndOpen(title)
                }
            })
    }

    /**
     * Fallback title when openChat has no support item; empty when there is no conversation.
     */
    private fun getActiveChatTitle(): String = Smooch.getConversation()?.displayName ?: ""

    /**
     * Builds the body of the support email including the current app settings:
     * - The given first line
     * - The driver mail
     * - Plate number
     * - Device info and build
     *
     * @return pre-populated email containing the system info.
     */
    fun buildSupportEmailBody(firstLine: String): String {
        // Settings values are read at call time, so the body reflects the current driver email and
        // plate.
        val driverEmail = ViaAppContext.getAppSettings().driverEmail
        val plateNumber = ViaAppContext.getAppSettings().plateNumber
        val deviceInfo = String.format("Android %s %s", Build.VERSION.RELEASE, Build.MODEL)

        // trimIndent removes the common indentation and the blank first and last lines; the inner
        // blank line after the version details stays, so the body ends with a line break.
        return """
            $firstLine
            --
            $driverEmail
            $plateNumber
            $deviceInfo
            ${app.getString(R.string.text_version_details, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)}
            
            """.trimIndent()
    }

    /**
     * Patches rather than rebuilds: the ongoing item is removed and added again at the top, and
     * the report items are updated in place or appended when absent.
     */
    val menuItems: List<MenuItemData>
        get() {
            // Removes only the first ongoing item found; addActiveChatItem then puts one back at
            // index 0 if a chat is still active.
            items.find {  it is MenuItemData.OngoingSupportCallItem}?.let { items.remove(it) }
            addActiveChatItem()
            (items.filterIsInstance<MenuItemData.ReportMapIssueItem>().firstOrNull())?.let {
                // The let block ends with an assignment and yields Unit, never null, so the elvis
                // branch runs only when no ReportMapIssueItem exists.
                it.isEnabled = isReportMapIssueEnabled()
                it.isOngoingVisible = isChatActive()
            } ?: addReportMapIssueItem()

            (items.filterIsInstance<MenuItemData.ReportAppIssueItem>().firstOrNull())?.let {
                // Same pattern: an existing app-report item only gets its map flag refreshed; a
                // new one is appended when missing.
                it.isReportMapIssueVisible = isReportMapIssueEnabled()
            } ?: addReportAppIssueItem()


            return items
        }

    /**
     * Each callback only logs and sets its action on uiState; the observer carries out the action.
     * A new SupportMenuCallbacks instance is built on every read.
     */
    val supportMenuCallbacks: SupportMenuCallbacks
        get() {
            val onGoingItemClick = {
                Timber.d("onOnGoingItemClick")
                uiState.value =
                    ItemAction.OnGoingItemClick.INSTANCE
                Unit
            }

            val onSupportItemClick = { item: SupportItem ->
                Timber.d("onSupportItemClick " + item)
                uiState.value =
                    ItemAction.SupportItemClick(item)
                Unit
            }

            val onReportMapIssueItemClick = {
                Timber.d("onReportMapIssueClick")
                uiState.value =
                    ItemAction.ReportMapIssueItemClick.INSTANCE
                Unit
            }

            val onSupportCallItemClick = {
                Timber.d("onSupportCallItemClick")
                uiState.value =
                    ItemAction.SupportCallItemClick.INSTANCE
                Unit
            }

            val onEmailQuestionIssueItemClick = { type: SupportMenuAdapter.IssueType ->
                Timber.d("onEmailQuestionIssueItemClick " + type)
                uiState.value =
                    ItemAction.EmailQuestionIssueItemClick(type)
                Unit
            }

            val onReportAppIssueItemClick = {
                Timber.d("onReportAppIssueClick")
                uiState.value =
                    ItemAction.ReportAppIssueItemClick.INSTANCE
                Unit
            }

            return SupportMenuCallbacks(
                onGoingItemClick, onSupportItemClick,
                onReportMapIssueItemClick,
                onSupportCallItemClick,
                onEmailQuestionIssueItemClick,
                onReportAppIssueItemClick
            )

        }

    /**
     * Clears and rebuilds in display order: ongoing chat, map report, app report, phone,
     * configured support items, pay email, other-issues email. E.g. with no active chat, no phone
     * support and both emails off, the list holds the two report items and the configured items.
     */
    fun refreshMenuItems(): List<MenuItemData> {
        items.clear()
        addActiveChatItem()
        addReportMapIssueItem()
        addReportAppIssueItem()
        addPhoneCallItem()
        addInRideSupportItems()
        addEmailPayItem()
        addEmailOtherIssueItem()
        return items
    }

    fun clearUiState() {
        uiState.value = null
    }

    fun openChat(supportItem: SupportItem?) {

        if (!shouldShowSupport()) {
            Timber.i("can't open chat, shouldShowSupport is false ")
        }
        // If the SDK is not ready, initialization starts and openChat reruns itself from the
        // success callback.
        if (isSmoochInitialized) {
            fetchFirebaseToken()
            // Title comes from the support item's string resource, else the current conversation
            // name, which is empty without one.
            val title: String = supportItem?.let { context.getString(it.titleStringId) } ?: getActiveChatTitle()
            if (!delegateSet) {
                Smooch.setConversationDelegate(SupportDelegate(otherListeners))
            }
            // Active chat: ticket fields are sent again under the new title, then the UI opens;
            // otherwise a new conversation is created, saved and opened.
            if (isChatActive()) {
                notifyChatOpened(supportItem, title, false)
                updateConversationTitle(title)
            } else {
                notifyChatOpened(supportItem, title, true)
                createChat(title)
            }
        } else {
            initSmoochSdk {
                openChat(supportItem)
            }
        }
    }

}

/*
 * Runs the in-app update flow through Play Core's AppUpdateManager and exposes its state to the UI
 * as LiveData and one-shot events. checkForUpdate asks Play for update info and picks a blocking
 * (IMMEDIATE) or reminder (FLEXIBLE) type from the city config. Results go either straight to the
 * install dialog when already downloaded, or into updateInfo. The init block's mediator then turns
 * updateInfo into a popup, a GOOGLE-screen hand-off, or a reset. Button handlers log analytics,
 * then complete the install, emit a force-quit or remind-later event, or show a quit-or-install
 * dialog, and the shift flag suppresses checks while the driver is on shift.
 */
package via.driver.v2.forceupdate

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import via.driver.analytics.event.InAppUpdateFailed
import via.driver.analytics.event.InAppUpdateFailedReason
import via.driver.analytics.event.InAppUpdateForced
import via.driver.analytics.event.InAppUpdateOnCancelTapped
import via.driver.analytics.event.UpdateAppVersionInstalled
import via.driver.analytics.event.UpdateAppVersionPopUpClosed
import via.driver.analytics.event.UpdateAppVersionPopUpConfirmed
import via.driver.analytics.event.UpdateAppVersionPopUpDeclined
import via.driver.analytics.event.UpdateAppVersionPopUpDisplayed
import via.driver.analytics.event.UpdateAppVersionUserClosedApp
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.device.SingleLiveEvent
import via.driver.v2.analytics.logEvent
import via.viavan.driver.BuildConfig
import via.viavan.driver.R
import timber.log.Timber

class ForceUpdateViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * Latest check result. clearUpdateInfo sets it to null, and every post to it, null included,
     * runs processUpdateInfo through the mediator source.
     */
    private val updateInfo = MutableLiveData<ViaAppUpdateInfo>()
    /**
     * Receives only results whose screen is GOOGLE; resetUpdateInfo clears it.
     */
    private val screenUpdateInfo = MutableLiveData<ViaAppUpdateInfo>()
    private val dialogShown = MutableLiveData<Boolean>()
    private val dialogState = MutableLiveData<AppUpdateDialogAssets>()
    private val updateState = MutableLiveData<DownloadState>()
    private val appUpdateManager = AppUpdateManagerFactory.create(context)
    /**
     * Latching flag: refreshForceUpdateRequired recomputes it only while it is not true, so once
     * true it stays true for this ViewModel. As a MediatorLiveData it watches its sources only
     * while it has an active observer.
     */
    private val forceUpdateRequired = MediatorLiveData<Boolean>()
    private val closeDialogEvent = SingleLiveEvent<Void>()
    /**
     * Has no sources; it is written directly by updateForceUpdateState each time that method runs.
     */
    private val updateTypeState = MediatorLiveData<ForceUpdateState>()
    private val userClosedAppEvent = SingleLiveEvent<Void>()
    private val remindLaterEvent = SingleLiveEvent<Void>()
    private val forceQuitEvent = SingleLiveEvent<Void>()
    private val checkUpdateEvent = SingleLiveEvent<Void>()
    /**
     * True only after a GOOGLE-screen result with an available IMMEDIATE update; any decline
     * clears it.
     */
    private var hasPendingUpdate = false
    /**
     * Last shift status given to checkForUpdate or setOnShift; onResume reuses it for its fallback
     * check.
     */
    private var isOnShift = false
    private val installStateListener: InstallStateUpdatedListener =
        InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                // Both statuses map to DOWNLOADING, and the guard stops repeated callbacks from
                // re-emitting the same state. Other statuses are ignored here.
                InstallStatus.DOWNLOADING, InstallStatus.PENDING -> {
                    if (!isDownloading()) {
                        updateState.value = DownloadState.DOWNLOADING
                    }
                }
                InstallStatus.DOWNLOADED -> {
                    onUpdateDownloaded()
                }
            }
        }

    init {
        // Both sources recompute the latch, and only updateInfo also drives the popup logic.
        // Neither runs unless something observes getForceUpdateRequired.
        this.forceUpdateRequired.addSource(updateState) { refreshForceUpdateRequired() }
        this.forceUpdateRequired.addSource(updateInfo) {
            refreshForceUpdateRequired()
            processUpdateInfo(it)
        }
    }

    fun getCheckUpdateEvent(): SingleLiveEvent<Void> {
        return checkUpdateEvent
    }

    /**
     * Reads shouldBlock from the city config on every call and, as a side effect, sets
     * updateTypeState with setValue, so callers must be on the main thread. Example: shouldBlock
     * true gives Blocked and IMMEDIATE.
     */
    private fun updateForceUpdateState(): Int {
        val configManager = ViaDriverApp.getConfigManager()
        val shouldBlock =
            configManager.getCityConfig().features.forceUpdate.android.shouldBlock
        return if (shouldBlock) {
            updateTypeState.value = ForceUpdateState.Blocked.INSTANCE
            AppUpdateType.IMMEDIATE
        } else {
            updateTypeState.value = ForceUpdateState.Reminder.INSTANCE
            AppUpdateType.FLEXIBLE
        }
    }

    fun getUpdateStateLiveData(): LiveData<DownloadState> {
        return updateState
    }

    fun getScreenUpdateInfo(): LiveData<ViaAppUpdateInfo> {
        return screenUpdateInfo
    }

    fun getDialogShown(): LiveData<Boolean> {
        return dialogShown
    }

    fun getDialogState(): LiveData<AppUpdateDialogAssets> {
        return dialogState
    }

    fun getUpdateType(): LiveData<ForceUpdateState> {
        return updateTypeState
    }

    /**
     * Also refreshes updateTypeState as a side effect of reading the config.
     */
    fun isUpdateBlocking(): Boolean {
        val updateType = updateForceUpdateState()
        return updateType == AppUpdateType.IMMEDIATE
    }

    private fun isLowerThanMinimumVersion(
        currentAppVersion: String,
        minimumAppVersion: String
    ): Boolean {
        // Example: current "5.2" against minimum "5.10" compares 2 with 10, giving -1, so the
        // current version counts as lower.
        val isLowerThanMinimum = compareVersions(currentAppVersion, minimumAppVersion) < 0
        Timber.i("Current version is lower then minimum version ? $isLowerThanMinimum")
        return isLowerThanMinimum
    }

    // Compares dotted version strings part by part; missing parts count as 0.
    private fun compareVersions(version1: String, version2: String): Int {
        val parts1 = version1.split(".").toTypedArray()
        val parts2 = version2.split(".").toTypedArray()
        val length = Math.max(parts1.size, parts2.size)
        for (i in 0 until length) {
            // toInt throws on a non-numeric part such as "2-beta"; shouldForceUpdate catches that
            // and returns false. Example: "5.2" against "5.2.0" pads the missing part with 0 and
            // returns 0.
            val part1 = if (i < parts1.size) parts1[i].toInt() else 0
            val part2 = if (i < parts2.size) parts2[i].toInt() else 0
            val result = part1.compareTo(part2)
            if (result != 0) {
                return result
            }
        }
        return 0
    }

    fun hasPendingUpdate(): Boolean {
        return hasPendingUpdate
    }

    private fun isDownloading(): Boolean {
        return updateState.getValue() == DownloadState.DOWNLOADING
    }

    fun getForceUpdateRequired(): LiveData<Boolean> {
        return forceUpdateRequired
    }

    @JvmOverloads
    fun checkForUpdate(
        isOnShift: Boolean,
        screen: UpdateProvider = UpdateProvider.VIA
    ) {
        // Stored before the early return so that setOnShift can detect a later on-to-off change.
        this.isOnShift = isOnShift

        if (isOnShift) {
            Timber.i("Driver is in shift, skipping update check")
            return
        }
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
        // The type is fixed when the request is made and travels with the result, so a config
        // change during the async call does not affect it.
        val updateType = updateForceUpdateState()
        Timber.i("updateType = $updateType")

        // A DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS result counts as available whatever the chosen
        // type; UPDATE_AVAILABLE counts only if Play allows that type.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val isUpdateAvailable =
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(updateType) ||
                        (appUpdateInfo != null && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)

            Timber.i("isUpdateAvailable ? $isUpdateAvailable")

            val newUpdateInfo =
                ViaAppUpdateInfo(isUpdateAvailable, updateType, appUpdateInfo, screen)
            handleUpdateInfo(newUpdateInfo)
        }

        appUpdateInfoTask.addOnFailureListener { exception ->
            Timber.e("Failed to check for an update $exception")
            // A failed check posts an unavailable result with no Play info. For the VIA screen
            // this resets the popup; for GOOGLE it is forwarded with hasPendingUpdate false.
            updateInfo.postValue(ViaAppUpdateInfo(false, updateType, null, screen))
        }
    }

    private fun handleUpdateInfo(viaAppUpdateInfo: ViaAppUpdateInfo) {
        // An already downloaded update skips updateInfo and goes straight to the install dialog; a
        // null appUpdateInfo falls to the else branch.
        when (viaAppUpdateInfo.appUpdateInfo?.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                onUpdateDownloaded()
            }
            else -> {
                updateInfo.postValue(viaAppUpdateInfo)
            }
        }
    }

    private fun onUpdateDownloaded() {
        Timber.i("in app update was downloaded, asking the user to install it")
        // Posted, so updateState still reads the old value until the main thread applies it, while
        // the dialog assets below are set at once.
        updateState.postValue(DownloadState.DOWNLOADED)
        showInstallDialog()
    }


    /**
     * Sets only the dialog assets for a DOWNLOAD dialog; dialogShown is left unchanged.
     */
    fun showForcedUpdateDialog() {
        logEvent(InAppUpdateForced())
        dialogState.value = AppUpdateDialogAssets(
            context.getString(R.string.in_app_update_popup_title_required),
            context.getString(R.string.in_app_update_popup_message_required),
            R.string.in_app_update_popup_button_update,
            UpdateDialogType.DOWNLOAD
        )
    }

    /**
     * Marks the download as started locally. Clearing updateInfo then posts null, which makes
     * processUpdateInfo hide the popup, while the latch stays true.
     */
    fun startDownload() {
        updateState.value = DownloadState.DOWNLOADING
        clearUpdateInfo()
    }

    private fun onPopUpDeclined() {
        // When updateInfo is already null, for example after startDownload, a plain cancel tap is
        // logged instead of a decline carrying the update type.
        hasPendingUpdate = false
        val updateInfo = this.updateInfo.value
        if (updateInfo != null) {
            logEvent(
                UpdateAppVersionPopUpDeclined(
                    minSupportedVersion2,
                    getUpdateTypeName(updateInfo.updateType)
                )
            )
        } else {
            logEvent(InAppUpdateOnCancelTapped())
        }
    }

    fun onResume() {
        // Order matters: pending info is re-shown first, then an already downloaded update gets
        // the install dialog, and only otherwise a new check starts, which itself is skipped on
        // shift.
        checkUpdateEvent.call()
        if (updateInfo.value != null) {
            processUpdateInfo(updateInfo.value)
        } else if (updateState.value === DownloadState.DOWNLOADED) {
            onUpdateDownloaded()
        } else {
            checkForUpdate(isOnShift)
        }
    }

    /**
     * If the update is available and the screen is the right screen, then show the update pop up.
     * Otherwise, reset the update info
     *
     * @param viaAppUpdateInfo - the update info object that contains information
     * about the available update.
     */
    private fun processUpdateInfo(viaAppUpdateInfo: ViaAppUpdateInfo?) {
        if (viaAppUpdateInfo != null) {
            // GOOGLE results come from the recheck in onUpdateConfirmed; they are forwarded on
            // screenUpdateInfo instead of showing the popup.
            if (viaAppUpdateInfo.screen === UpdateProvider.GOOGLE) {
                hasPendingUpdate = viaAppUpdateInfo.isUpdateAvailable &&
                        viaAppUpdateInfo.updateType == AppUpdateType.IMMEDIATE
                screenUpdateInfo.postValue(viaAppUpdateInfo)
            } else if (viaAppUpdateInfo.isUpdateAvailable && viaAppUpdateInfo.screen === UpdateProvider.VIA) {
                showUpdatePopUp(viaAppUpdateInfo)
            } else {
                // Example: a VIA result with no update available hides the popup and clears the
                // screen info.
                resetUpdateInfo()
            }
        } else {
            resetUpdateInfo()
        }
    }

    private fun showUpdatePopUp(viaAppUpdateInfo: ViaAppUpdateInfo) {
        logEvent(
            UpdateAppVersionPopUpDisplayed(
                minSupportedVersion2, getUpdateTypeName(viaAppUpdateInfo.updateType)
            )
        )
        // Only flags visibility; the dialog text comes from dialogState.
        dialogShown.postValue(true)
    }

    fun clearUpdateInfo() {
        updateInfo.postValue(null)
    }

    private fun resetUpdateInfo() {
        // The guards skip needless posts. Because of "!= false", an initial null dialogShown is
        // also posted as false.
        if (screenUpdateInfo.value != null) {
            screenUpdateInfo.postValue(null)
        }
        if (dialogShown.value != false) {
            dialogShown.postValue(false)
        }
    }

    private fun refreshForceUpdateRequired() {
        // Example: an available result sets true; a later clearUpdateInfo posts null, but because
        // the previous value is true nothing is recomputed and it stays true.
        val prevUpdateRequired: Boolean = forceUpdateRequired.getValue() ?: false
        if (!prevUpdateRequired) {
            val updateInfo: ViaAppUpdateInfo? = updateInfo.getValue()
            val updateAvailable = updateInfo?.isUpdateAvailable ?: false
            // A finished download also counts, even without available update info.
            if (updateAvailable || updateState.getValue() == DownloadState.DOWNLOADED) {
                forceUpdateRequired.setValue(true)
            } else {
                forceUpdateRequired.setValue(false)
            }
        }
    }

    /**
     * Declining logs first, then closeDialogs logs a close only if updateInfo is still set.
     */
    fun onDismissClicked() {
        onPopUpDeclined()
        closeDialogs()
    }

    /**
     * For IMMEDIATE updates "later" is not allowed, so the user gets the quit-or-install dialog
     * instead of the remind-later event.
     */
    fun onLaterClicked() {
        onPopUpDeclined()
        handleRemindLater()
    }

    fun showUpdateFailedDialog(reason: InAppUpdateFailedReason) {
        logEvent(InAppUpdateFailed(reason.analyticsValue))
        dialogState.value = AppUpdateDialogAssets(
            context.getString(R.string.in_app_update_popup_title_failed),
            context.getString(R.string.in_app_update_popup_message_failed),
            R.string.dialog_button_retry, UpdateDialogType.FAILED
        )
    }

    /**
     * Always logged with the blocking type name, "block".
     */
    fun onAppClosed() {
        logEvent(
            UpdateAppVersionUserClosedApp(
                minSupportedVersion2, getUpdateTypeName(
                    AppUpdateType.IMMEDIATE
                )
            )
        )
        userClosedAppEvent.call()
    }

    fun setOnShift(isOnShift: Boolean) {
        // Only a change from on shift to off shift triggers a check; staying off shift does not.
        if (!isOnShift && this.isOnShift) {
            checkForUpdate(false)
        }
        this.isOnShift = isOnShift
    }

    fun onDialogConfirmed() {
        // The type comes from the current info, else from config, which also refreshes
        // updateTypeState. FLEXIBLE installs the downloaded update, IMMEDIATE emits force-quit
        // then confirms, and any other value does nothing.
        when(updateInfo.value?.updateType ?: updateForceUpdateState()) {
            AppUpdateType.FLEXIBLE -> {
                onInstallRequested()
            }

            AppUpdateType.IMMEDIATE -> {
                forceQuitEvent.call()
                onUpdateConfirmed()
            }
        }
    }

    fun onUpdateConfirmed() {
        val updateType = updateForceUpdateState()
        logEvent(
            UpdateAppVersionPopUpConfirmed(
                minSupportedVersion2, getUpdateTypeName(updateType)
            )
        )
        // Rechecks with the GOOGLE provider so the result is routed to screenUpdateInfo; this is
        // skipped while on shift. closeDialogs runs right away, before that async result arrives.
        checkForUpdate(isOnShift, UpdateProvider.GOOGLE)
        closeDialogs()
    }

    private fun handleRemindLater() {
        val updateType: Int = updateInfo.value?.updateType ?: updateForceUpdateState()

        if (updateType == AppUpdateType.IMMEDIATE) {
            showQuitOrInstallDialog()
        } else {
            remindLaterEvent.call()
        }
    }

    private fun showQuitOrInstallDialog() {
        // Closing first emits the close event and hides the popup before the new assets are set.
        closeDialogs()
        dialogState.value = AppUpdateDialogAssets(
            context.getString(R.string.force_update_quit_or_install_title),
            String.format(
                context.getString(R.string.force_update_quit_or_install_content),
                context.getString(R.string.app_name)
            ),
            R.string.force_update_update_and_restart,
            UpdateDialogType.INSTALL_OR_QUIT
        )
    }

    private fun showInstallDialog() {
        closeDialogs()
        dialogState.value = AppUpdateDialogAssets(
            context.getString(R.string.force_update_install_dialog_title),
            String.format(
                context.getString(R.string.force_update_install_dialog_content),
                context.getString(R.string.app_name)
            ),
            R.string.dialog_button_restart,
            UpdateDialogType.INSTALL
        )
    }

    /**
     * Passes only if the toggle is on, both versions are non-empty, Play services report SUCCESS
     * and the current version is below the minimum. Any exception, including a bad version part,
     * yields false.
     */
    fun shouldForceUpdate(): Boolean {
        return try {
            if (!CityFeatureToggles.isForceUpdateEnabled()) {
                Timber.i("Force update is not enabled")
                return false
            }

            val currentAppVersion = BuildConfig.VERSION_NAME
            val minimumAppVersion = minSupportedVersion2
            if (currentAppVersion.isEmpty() || minimumAppVersion.isEmpty()) {
                Timber.e("Can't check force update, current app or minimum app versions are missing")
                return false
            }

            val isGoogleServicesAvailable =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
            Timber.i("should force update isGoogleServicesAvailable = $isGoogleServicesAvailable")
            // The version comparison runs only when Play services are available.
            return isGoogleServicesAvailable && isLowerThanMinimumVersion(
                currentAppVersion,
                minimumAppVersion
            )
        } catch (e: Exception) {
            Timber.e("Failed to check force update versions")
            false
        }
    }

    private fun onInstallRequested() {
        // 0 is AppUpdateType.FLEXIBLE in Play Core, so this logs "reminder".
        logEvent(
            UpdateAppVersionInstalled(
                minSupportedVersion2,
                getUpdateTypeName(0)
            )
        )
        // Asks Play Core to install the downloaded update.
        appUpdateManager.completeUpdate()
    }

    private fun closeDialogs() {
        val updateInfo = updateInfo.value
        if (updateInfo != null) {
            logEvent(
                UpdateAppVersionPopUpClosed(
                    minSupportedVersion2,
                    getUpdateTypeName(updateInfo.updateType)
                )
            )
        }
        closeDialogEvent.call()
        // setValue, so this must run on the main thread, unlike the posted reset in
        // resetUpdateInfo.
        dialogShown.setValue(false)
    }

    fun getForceQuitEvent(): SingleLiveEvent<Void> {
        return forceQuitEvent
    }

    /**
     * Read from the city config on every access, so it always reflects the current config.
     */
    private val minSupportedVersion2: String
        get() {
            val configManager = ViaDriverApp.getConfigManager()
            return configManager.getCityConfig().features.forceUpdate.android.minSupportedVersion
        }

    fun getUserClosedAppEvent(): SingleLiveEvent<Void> {
        return userClosedAppEvent
    }

    fun getRemindLaterEvent(): SingleLiveEvent<Void> {
        return remindLaterEvent
    }

    fun getCloseDialogEvent(): SingleLiveEvent<Void> {
        return closeDialogEvent
    }

    /**
     * Any value other than the two Play Core types maps to an empty name.
     */
    fun getUpdateTypeName(updateType: Int): String {
        return when (updateType) {
            AppUpdateType.FLEXIBLE -> "reminder"
            AppUpdateType.IMMEDIATE -> "block"
            else -> ""
        }
    }

    /**
     * Returns the same instance every time, so the object that is registered can also be
     * unregistered.
     */
    fun getInstallStateListener(): InstallStateUpdatedListener {
        return installStateListener
    }
}

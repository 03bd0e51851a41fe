/*
 * Runs the driver's navigation as a foreground service driven by start intents. Each
 * onStartCommand reads its extras, passes the current stop and task id to ServiceViewModel, and
 * then either starts foreground navigation or stops it. Starting creates notification channels,
 * observes the view model's LiveData for snapped locations, loading state, task notifications and
 * shift switches, and posts the ongoing notification. stopNavigation removes the same observers
 * and leaves the foreground state. A configuration change turns the next start command into a
 * stop, and an authentication failure stops the service.
 */
package via.driver.v2.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.pelvevan.mapprovider.data.GeoPoint

import via.driver.device.PermissionChecker
import via.driver.general.config.CityFeatureToggles
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.autoswitch.AutoSwitchShiftUiData
import via.driver.v2.service.BackgroundNotifications.buildNotification
import via.driver.v2.service.BackgroundNotifications.showPopupNotification
import via.driver.v2.service.BackgroundNotifications.showSwitchShiftNotification
import via.driver.v2.service.BackgroundNotifications.showTaskNotification
import via.driver.v2.service.NotificationChannels.createChannels
import via.driver.v2.navigation.NavigationInstructionUiData
import via.driver.v2.snapper.SnappedLocationData
import via.driver.viewmodel.stops.StopPointData
import via.viavan.driver.R

class DriverAppService : LifecycleService() {

    /**
     * Set by onConfigurationChanged and consumed by the next onStartCommand, which then skips the
     * foreground start and clears the flag.
     */
    private var configurationChanged = false

    private lateinit var serviceViewModel: ServiceViewModel
    /**
     * Assigned in startForegroundNavigation before any notification observer is registered, so
     * those observers receive it already set.
     */
    private var notificationManager: NotificationManager? = null

    override fun onCreate() {
        super.onCreate()
        // The view model shares the service's lifecycleScope, so its coroutines are cancelled when
        // the service is destroyed.
        serviceViewModel = ServiceViewModel(application, lifecycleScope)

        AuthenticationManager.getInstance().authFailures.observe(this, Observer {
            stopSelf()
        })
    }

    private val locationObserver = Observer<SnappedLocationData> { handleSnappedLocation(it) }

    /**
     * Shows the popup and clears loading only when true is emitted; false or null does nothing.
     */
    private val routeStateObserver = Observer<Boolean> {
        if (it == true) {
            showPopupNotification(
                    this,
                    notificationManager,
                    getNotificationText(),
                    getNotificationTitle(),
                    getNotificationIcon()
            )
            serviceViewModel.clearLoading()
        }
    }

    /**
     * Null emissions are ignored.
     */
    private val markerObserver = Observer<NewTaskNotificationUiData> {
        if (it != null) {
            showTaskNotification(this, notificationManager,it)
            serviceViewModel.clearLoading()
        }
    }

    private val switchShiftObserver = Observer<AutoSwitchShiftUiData> { autoSwitchShiftUiData ->
        showSwitchShiftNotification(
            this,
            notificationManager,
            autoSwitchShiftUiData.title,
            autoSwitchShiftUiData.message
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Every extra falls back to a default when intent is null, as on a START_STICKY restart.
        // isStartForeground is then false, so such a restart stops navigation and the service.
        val startedFromNotification = intent?.getBooleanExtra(
                "EXTRA_STARTED_FROM_NOTIFICATION",
                false
            ) ?: false

        var isStartForeground = intent?.getBooleanExtra("START_FOREGROUND", false) ?: false
        val navigationInstructionUiData = intent?.getSerializableExtra("NEXT_TURN_INSTRUCTION")
        val isDuringBreak = intent?.getBooleanExtra("IS_ON_BREAK", false) ?: false
        val shouldStartWaze = intent?.getBooleanExtra("IS_WAZE_STARTED", false) ?: false
        val currentWazeLocation = intent?.getSerializableExtra("EXTRA_WAZE_LOCATION")
        val currentTaskId = intent?.getStringExtra("EXTRA_CURRENT_SHIFT_ID")
        // -1 marks the extra as absent and is turned into null before reaching the view model.
        val numberOfStops = intent?.getIntExtra("NUMBER_OF_STOPS", -1)
        // When the extra is missing, the action counts as manual only if automatic Waze start is
        // disabled for the city.
        val isManualAction = intent?.getBooleanExtra(
                "EXTRA_WAZE_IS_MANUAL",
                !CityFeatureToggles.isAutoWazeStartEnabled()
            ) ?: !CityFeatureToggles.isAutoWazeStartEnabled()
        val inAppUpdateType = intent?.getStringExtra("IN_APP_UPDATE_TYPE")
        val currentStopPoint = intent?.getSerializableExtra("EXTRA_CURRENT_STOP_POINT")
            as StopPointData?

        serviceViewModel.setCurrentStop(currentStopPoint)

        // After a configuration change, a foreground request is treated as a stop, so observers
        // and foreground state are removed.
        if (configurationChanged && isStartForeground) {
            isStartForeground = false
        }

        serviceViewModel.setCurrentTaskId(currentTaskId)

        configurationChanged = false

        if (isStartForeground) {
            val hasBackgroundLocationPermission = PermissionChecker.canAccessBackgroundLocation(this)

            startForegroundNavigation(
                navigationInstructionUiData as NavigationInstructionUiData?,
                isDuringBreak,
                shouldStartWaze,
                currentWazeLocation as GeoPoint?,
                isManualAction,
                hasBackgroundLocationPermission,
                numberOfStops?.takeIf { it != -1 },
                inAppUpdateType
            )
        } else {
            stopNavigation()
        }

        // The service stops itself when started from the notification or when not going
        // foreground. A foreground start from elsewhere keeps it running.
        if (startedFromNotification || !isStartForeground) {
            stopSelf()
        }

        return START_STICKY
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configurationChanged = true
    }

    override fun onDestroy() {
        super.onDestroy()
        stopNavigation()
        configurationChanged = false
    }

    private fun startForegroundNavigation(
        nextTurnInstruction: NavigationInstructionUiData?,
        isDuringBreak: Boolean,
        shouldStartWaze: Boolean,
        location: GeoPoint?,
        isManualAction: Boolean,
        hasBackgroundLocationPermission: Boolean,
        numberOfStops: Int?,
        inAppUpdateType: String?
    ) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager = manager

        // Notification channels are needed only from Android O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            createChannels(this, manager)
        }

        serviceViewModel.onStartForeground(
            nextTurnInstruction, isDuringBreak, shouldStartWaze, location,
            isManualAction, hasBackgroundLocationPermission, numberOfStops
        )

        // The observers are fields, so a repeated foreground start passes the same instances with
        // the same owner, and LiveData ignores such a repeat instead of adding a duplicate.
        serviceViewModel.snapProcessor.snapResultsOf.observe(this, locationObserver)
        serviceViewModel.getLoadingLiveData().observe(this, routeStateObserver)

        // Task notifications come from getSwitchShiftResultLiveData, and shift-switch
        // notifications from getSwitchShiftResult.
        serviceViewModel.getSwitchShiftResultLiveData().observe(this, markerObserver)
        serviceViewModel.getSwitchShiftResult().observe(this, switchShiftObserver)

        // A missing or empty update type registers no listener.
        inAppUpdateType?.takeIf { it.isNotEmpty() }?.also {
            serviceViewModel.registerInAppUpdateListener(it)
        }

        // startForeground must be given a notification; the same id identifies it for later
        // updates and for removal.
        startForeground(90, createNotification())
    }

    private fun stopNavigation() {
        // Also runs on destroy and on every non-foreground command, even if navigation never
        // started. Removing an observer that was never added has no effect.
        serviceViewModel.onStop()
        serviceViewModel.snapProcessor.snapResultsOf.removeObserver(locationObserver)
        serviceViewModel.getLoadingLiveData().removeObserver(routeStateObserver)
        serviceViewModel.getSwitchShiftResultLiveData().removeObserver(markerObserver)
        serviceViewModel.getSwitchShiftResult().removeObserver(switchShiftObserver)
        serviceViewModel.unregisterInAppUpdateListener()
        // Passing true also removes the ongoing notification.
        stopForeground(true)
    }

    /**
     * Title, text and count are read from the view model each time a notification is built, so
     * they reflect its current state.
     */
    private fun createNotification(): Notification {
        return buildNotification(
                this,
                getNotificationText(),
                getNotificationTitle(),
                R.drawable.image_notification_icon_small, getNotificationIcon(), null,
                "notification_channel_driver_directions", -1, null
        )
    }

    private fun getNotificationTitle(): String {
        return serviceViewModel.getNotificationText()
    }

    private fun getNotificationIcon(): Int {
        return serviceViewModel.getShiftNotificationCount()
    }

    private fun getNotificationText(): String {
        return serviceViewModel.getNotificationTitle()
    }

    private fun handleSnappedLocation(snappedLocationData: SnappedLocationData?) {
        // Null snapped locations are dropped.
        snappedLocationData?.also { serviceViewModel.onSnappedLocation(it) }
    }
}

/*
 * Runs the phone scanning screen: an inactivity timer that closes the mode, a short list of timed
 * snack bar rows pruned by a one-second ticker, and the chosen camera. The timer starts during
 * construction, when the camera is read from settings. resetAutoClose restarts it only while it is
 * still running. Each row change is published through snackBarRows, and the ticker stops once the
 * list is empty. Camera flips are sent as events and written back to settings when the view model
 * is cleared.
 */
package via.driver.v2.qrScanning

import androidx.camera.core.CameraSelector
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import via.driver.device.SingleLiveEvent
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.BarcodeLogin
import via.driver.prefs.SettingsStore
import via.driver.v2.analytics.events.FlipCameraButtonTapped
import via.driver.v2.analytics.events.PhoneScanningModeClosed
import via.driver.v2.analytics.events.StudentsListButtonTapped
import via.driver.v2.analytics.events.StudentsListOpenTrigger
import via.driver.v2.analytics.events.TaskAddedSnackbarClosed
import via.driver.v2.analytics.logEvent
import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.viewmodel.stops.StopPointViewModel
import timber.log.Timber

/**
 * Manages the auto close timer of the scanning mode and the snack bar rows
 * Stores and restores the current camera type in settings
 */
class PhoneScanningViewModel : ViewModel() {
    /**
     * The config value is in seconds and is converted once at construction; for example, 30
     * becomes 30000 ms.
     */
    private val autoCloseDelayMillis =
        TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().getCityConfig().features.ride.performingTasks.qrScanning.autoClosePhoneScanningAfterNoActionInSeconds.toLong())
    private var autoCloseJob: Job? = null

    private val dismissDelayMillis =
        TimeUnit.SECONDS.toMillis(1)
    private var dismissSnackBarJob: Job? = null

    /**
     * Only addSnackBarRow enforces this cap; the warning path of insertSnackBarRow can grow the
     * list past it.
     */
    private val maxSnackBarRows = 2
    private val mutableSnackBarRows = MutableLiveData<MutableList<ScanningSnackbarData>>()
    val snackBarRows: LiveData<MutableList<ScanningSnackbarData>> get() = mutableSnackBarRows
    val unexpectedRideTaskEvents = SingleLiveEvent<UnexpectedRideTaskData>()
    val undoEvents = SingleLiveEvent<StopPointViewModel.SuccessfulScanData>()
    val dismissEvents = SingleLiveEvent<Void>()
    val cameraChangedEvents = SingleLiveEvent<CameraSelector>()
    val studentsListEvents = SingleLiveEvent<CameraSelector>()

    /**
     * Both branches start the auto-close timer at construction. This works because
     * autoCloseDelayMillis and autoCloseJob are declared above, and properties initialize in
     * order.
     */
    var currentCamera: CameraSelector = when (SettingsStore.getInstance().phoneScanningCameraType) {
        BarcodeLogin.CAMERA_TYPE.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA.also { startAutoCloseTimer() }
        BarcodeLogin.CAMERA_TYPE.BACK  -> CameraSelector.DEFAULT_BACK_CAMERA.also { startAutoCloseTimer() }
    }
        private set

    private fun saveCameraTypeSetting() {
        SettingsStore.getInstance().run {
            // Writes only when the flipped camera differs from the stored type.
            if (phoneScanningCameraType != selectedCameraType) {
                phoneScanningCameraType = selectedCameraType
            }
        }
    }

    private fun startAutoCloseTimer() {
        // closeScanningMode cancels this same job, so after the first timeout the loop stops at
        // its next delay and the mode closes once.
        autoCloseJob = viewModelScope.launch {
            while (true) {
                delay(autoCloseDelayMillis)
                closeScanningMode(true)
            }
        }
    }

    private fun startDismissSnackBarTimer() {
        // The null check keeps a single ticker running even when rows are added in quick
        // succession.
        if (dismissSnackBarJob == null) {
            dismissSnackBarJob = viewModelScope.launch {
                while (true) {
                    delay(dismissDelayMillis)
                    removeExpiredSnackBars()
                }
            }
        }
    }

    private fun cancelAutoCloseTimer() {
        autoCloseJob?.cancel()
        autoCloseJob = null
    }

    private fun cancelDismissSnackBarTimer() {
        dismissSnackBarJob?.cancel()
        dismissSnackBarJob = null
    }

    private fun closeScanningMode(isAuto: Boolean) {
        logEvent(PhoneScanningModeClosed(isAuto))
        dismissEvents.call()
        // Setting autoCloseJob to null here makes later resetAutoClose calls do nothing.
        cancelAutoCloseTimer()
    }

    private val selectedCameraType: BarcodeLogin.CAMERA_TYPE
        get() {
            // The config camera type is used only when currentCamera is neither of the two default
            // selectors.
            var cameraType = ViaDriverApp.getConfigManager().getCityConfig().features.ride.performingTasks.qrScanning.cameraType

            when (currentCamera) {
                CameraSelector.DEFAULT_BACK_CAMERA -> cameraType = BarcodeLogin.CAMERA_TYPE.BACK
                CameraSelector.DEFAULT_FRONT_CAMERA -> cameraType = BarcodeLogin.CAMERA_TYPE.FRONT
            }
            return cameraType
        }

    private fun restartAutoCloseTimerIfActive() {
        // After the mode closes, autoCloseJob is null, so the timer is not revived.
        if (autoCloseJob?.isActive == true) {
            restartAutoCloseTimer()
        }
    }

    private fun restartAutoCloseTimer() {
        cancelAutoCloseTimer()
        startAutoCloseTimer()
    }

    private fun removeExpiredSnackBars() {
        val currentData = snackBarRows.value
        val filtered = currentData?.filter {
            // A row expires once the current time reaches validUntil; for example, validUntil 5000
            // is dropped at 5000 ms.
            it.validUntil > System.currentTimeMillis()
        }?.toMutableList()
        // List equality compares contents, so observers are notified only when a row was actually
        // removed.
        if (snackBarRows.value != filtered) {
            mutableSnackBarRows.value = filtered ?: mutableListOf()
        }
        // If the list was null, filtered is also null and the ticker keeps running.
        if (filtered?.isEmpty() == true) {
            cancelDismissSnackBarTimer()
        }
    }

    private fun addSnackBarRow(snackBarRowData: ScanningSnackbarData) {
        val currentData = snackBarRows.value ?: mutableListOf()
        if (currentData.size < maxSnackBarRows) {
            currentData.add(snackBarRowData)
        }
        else {
            // With two rows, the first row is overwritten. After the previous descending sort,
            // that is the row expiring last, unless insertSnackBarRow added rows without sorting.
            currentData[0] = snackBarRowData
        }
        // Puts the longest-lived row first; for example, validUntil 9000 comes before 7000.
        currentData.sortByDescending { it.validUntil }
        mutableSnackBarRows.value = currentData
        startDismissSnackBarTimer()
    }

    private fun removeSnackBarRow(position: Int) {
        // position must be a valid index or removeAt throws. The same mutated list is then set
        // again so observers are notified.
        snackBarRows.value?.removeAt(position)?.let {
            mutableSnackBarRows.value = snackBarRows.value
        }
    }

    fun onStudentsListTapped() {
        logEvent(StudentsListButtonTapped(false, StudentsListOpenTrigger.SCANNING.analyticsValue))

        studentsListEvents.call()
    }

    fun resetAutoClose() {
        restartAutoCloseTimerIfActive()
    }

    fun clearSnackBars() {
        mutableSnackBarRows.value = mutableListOf()
        cancelDismissSnackBarTimer()
    }

    override fun onCleared() {
        super.onCleared()
        // The camera is saved before the rows are cleared, so the last flipped camera is kept in
        // settings. viewModelScope cancels both timer jobs when the view model is cleared.
        saveCameraTypeSetting()
        clearSnackBars()
    }

    fun createSnackBarActions(): ScanningSnackbarListeners {
        return ScanningSnackbarListeners(
            { position ->
                logEvent(TaskAddedSnackbarClosed)
                removeSnackBarRow(position)
            },
            { position, taskData ->
                when (taskData) {
                    is ScanningSnackbarData.ExpectedTaskData -> undoEvents.postValue(taskData.data)
                    is ScanningSnackbarData.UnexpectedTaskData -> unexpectedRideTaskEvents.postValue(taskData.data)
                    is ScanningSnackbarData.UnexpectedWarningData -> Timber.d("No undo for warning snackbar")
                }
                // Undo forwards the row's payload by its type before removing the row. Warning
                // rows have nothing to undo but are still removed.
                removeSnackBarRow(position)
            }
        )
    }

    /**
     * Inserts the row before the first warning row, or adds it as a new row if there is no warning row.
     */
    fun insertSnackBarRow(snackBarRowData: ScanningSnackbarData) {
        val currentData = snackBarRows.value ?: mutableListOf()
        // indexOfFirst returns -1 when there is no warning row, which falls back to
        // addSnackBarRow.
        val insertIndex = currentData.indexOfFirst { it is ScanningSnackbarData.UnexpectedWarningData }
        if (insertIndex >= 0) {
            // This path neither caps the rows at maxSnackBarRows nor sorts them.
            currentData.add(insertIndex, snackBarRowData)
            mutableSnackBarRows.value = currentData
            startDismissSnackBarTimer()
        }
        else {
            addSnackBarRow(snackBarRowData)
        }
    }


    fun closeScanningManually() {
        closeScanningMode(false)
    }

    fun toggleCamera() {
        logEvent(FlipCameraButtonTapped)

        currentCamera = when (currentCamera) {
            CameraSelector.DEFAULT_BACK_CAMERA -> CameraSelector.DEFAULT_FRONT_CAMERA
            CameraSelector.DEFAULT_FRONT_CAMERA -> CameraSelector.DEFAULT_BACK_CAMERA
            else -> currentCamera
        }

        // postValue delivers the new selector later on the main thread. The else branch leaves any
        // other selector unchanged.
        cameraChangedEvents.postValue(currentCamera)
    }

}

/*
 * Decides whether to show a sub-service notification for the current stop and publishes it through
 * LiveData. onStopPointChanged picks a qualifying task, and only a change of task id rebuilds the
 * state from visibility, icon path, title and indication items. When the state is visible, a
 * coroutine plays a sound, waits the configured number of seconds, then hides the notification.
 * Starting the timer cancels any earlier job first, so only one countdown runs at a time.
 */
package via.driver.v2.tasks

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.TimeUnit
import via.driver.audio.SoundAction
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.location.StringUtils
import via.driver.util.ui.AssetsUtil
import via.driver.util.ui.buildIndicationItems
import via.driver.viewmodel.stops.RiderTaskData
import via.driver.viewmodel.stops.StopPointData
import via.viavan.driver.R

class SubServiceViewModel(
    application: Application,
    private val subServiceConfig: SubServiceConfig = SubServiceConfig()
) : ResourceViewModel(application) {

    companion object {
        private const val SUB_SERVICE_AVATAR_PREFIX = "sub_service_avatar"
    }

    private var notificationJob: Job? = null
    private val uiState = MutableLiveData<SubServiceNotificationUiData>()

    private var currentTask: RiderTaskData? = null

    private val delay: Long
        get() = subServiceConfig.notificationDurationInSeconds


    private fun clearNotification() {
        // Does nothing before the first publish; otherwise it replaces the state with a copy whose
        // visibility is false.
        uiState.value?.let { uiState.value = SubServiceNotificationUiData.copy(it, false, null, null, null, 14, null) }
        notificationJob = null
    }

    /**
     * The notification is hidden if the task is null, the feature is disabled in config, or no sub
     * service matches.
     */
    private inline fun shouldShowSubService(
        riderTask: RiderTaskData?
    ) = riderTask != null &&
            subServiceConfig.isSubServiceNotificationEnable &&
            hasActiveSubService(riderTask.subServices)

    // Case-insensitive match of the task's sub services against the configured ones
    private fun hasActiveSubService(subServices: List<String>?): Boolean {
        val activeSubServicesList = subServiceConfig.subServicesItemList.map { it.name.lowercase(Locale.getDefault()) }
        // For example, configured "Wheelchair" matches a task entry "WHEELCHAIR". A null or
        // unmatched list yields "", which gives false.
        val selectedSubService = subServices?.firstOrNull {
            activeSubServicesList.contains(it.lowercase(Locale.getDefault()))
        } ?: ""

        return selectedSubService.isNotEmpty()
    }

    /**
     * Only pickup tasks with non-empty sub services qualify, and the first one in list order wins.
     * A null stop gives null.
     */
    private inline fun findActiveTask(stopPoint: StopPointData?): RiderTaskData? {
        return stopPoint?.riderTasks?.firstOrNull { task ->
            task.isPickup && !task.subServices.isNullOrEmpty()
        }
    }

    private fun startNotificationTimer() {
        notificationJob?.cancel()
        // The previous job is cancelled even when the new state is hidden. A new countdown starts
        // only for visible state.
        uiState.value?.takeIf { it.isVisible }?.run {
            notificationJob = viewModelScope.launch {
                ViaDriverApp.getAudioManager()
                    .playSound(SoundAction.SoundActionType.SUB_SERVICE_NOTIFICATION)
                delay(TimeUnit.SECONDS.toMillis(delay))
                clearNotification()
            }
        }
    }

    fun onStopPointChanged(currentStopPoint: StopPointData?) {
        val nextTask = findActiveTask(currentStopPoint)

        // Repeated calls for the same task id do not replay the sound or reset the timer. A change
        // from a task to null republishes a hidden state.
        if (nextTask?.id != currentTask?.id) {
            currentTask = nextTask
            publishTask(nextTask)
        }
    }

    private fun publishTask(nextTask: RiderTaskData?) {
        uiState.value = SubServiceNotificationUiData(
            shouldShowSubService(nextTask),
            resolveSubServiceIcon(nextTask?.subServices),
            buildHeadsUpTitle(nextTask?.subServices),
            nextTask?.let {
                buildIndicationItems(context, it, true)
            }
        )

        // The state must be assigned first, because startNotificationTimer reads uiState.value.
        uiState.value?.run {
            if (isVisible) {
                startNotificationTimer()
            }
        }
    }

    fun getUiState(): LiveData<SubServiceNotificationUiData> = uiState
    private fun resolveSubServiceIcon(subServices: List<String>?) : String {
        val activeSubServicesList = subServiceConfig.subServicesItemList.map { it.name }
        // This match is exact-case. The matched name is lowercased to form the asset key, and no
        // match gives an empty path.
        val selectedSubService = subServices?.firstOrNull { activeSubServicesList.contains(it) }?.lowercase(Locale.getDefault()) ?: ""

        return resolveAssetPath(
            key = selectedSubService
        )
    }

    private fun resolveAssetPath(key: String): String {
        // An empty key is returned unchanged, without an asset lookup.
        return if (key.isEmpty()) {
            key
        } else {
            AssetsUtil.resolveImageName(
                context,
                SUB_SERVICE_AVATAR_PREFIX,
                key
            )
        }
    }


    private fun buildHeadsUpTitle(subServices: List<String>?): String {
        // A config item matches if its name, or its lowercased name, appears verbatim in the
        // task's list. The first config item in order wins. Without a match, the default heads-up
        // string is used; otherwise the title is formatted into the next-ride string.
        val subServiceTitle = subServiceConfig.subServicesItemList.firstOrNull { item ->
            subServices != null &&
                    (item.name in subServices || item.name.lowercase(Locale.getDefault()) in subServices)
        }?.title ?: ""

        return if (subServiceTitle.isEmpty()) {
            StringUtils.getAppString(context, R.string.sub_service_headsup_notification_default)
        } else {
            StringUtils.getAppStringFormatted(context, R.string.next_ride_notification_title, subServiceTitle)
        }
    }
}

/*
 * Backs the no-show reason dialog: the driver selects a reason, then confirms or dismisses it.
 * riderTaskData must be assigned before confirming or dismissing, because both read it. Confirming
 * publishes the task with the selected reason through submittedReason. Both confirming and
 * dismissing log an event and fire closeEvent to close the dialog.
 */
package via.driver.v2.tasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import via.driver.analytics.event.NoShowReasonConfirmed
import via.driver.analytics.event.NoShowReasonDismissed
import via.driver.device.SingleLiveEvent
import via.driver.ui.adapter.ReasonWrapper
import via.driver.v2.analytics.logEvent
import via.driver.viewmodel.stops.NoShowReasonDialogData
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData

class NoShowReasonViewModel : ViewModel() {

    private val _selectedReason = MutableLiveData<ReasonWrapper>()
    private val _submittedReason = MutableLiveData<NoShowReasonDialogData>()
    private val _confirmEnabled = MutableLiveData<Boolean>()

    val selectedReason: LiveData<ReasonWrapper> = _selectedReason
    val submittedReason: LiveData<NoShowReasonDialogData> = _submittedReason
    val confirmEnabled: LiveData<Boolean> = _confirmEnabled
    val closeEvent = SingleLiveEvent<Boolean>()
    lateinit var riderTaskData: RiderTaskUiData
    /**
     * Stays at -1 until a reason is selected; dismissing does not reset it.
     */
    var selectedPosition = -1
        private set

    fun dismissReason() {
        logEvent(this, NoShowReasonDismissed(riderTaskData.stopId, riderTaskData.taskId))

        _selectedReason.value = null
        closeEvent.value = true
    }

    fun confirmReason() {
        val selectedReason = _selectedReason.value

        // With no reason selected, confirming does nothing and the dialog stays open.
        if (selectedReason != null) {
            val data = NoShowReasonDialogData(
                riderTaskData,
                arrayListOf(selectedReason)
            ).also { _submittedReason.value = it }

            // The last argument records whether confirm was enabled, so it is false for a reason
            // that is eligible for early no-show.
            logEvent(this, NoShowReasonConfirmed(data.task.stopId, data.task.taskId, selectedReason.text, _confirmEnabled.value == true))

            closeEvent.value = true
        }
    }

    fun selectReason(reason: ReasonWrapper, position: Int) {
        _selectedReason.value = reason
        // Confirm is disabled for reasons that are eligible for early no-show.
        _confirmEnabled.value = !reason.isEligibleForEarlyNoShow
        selectedPosition = position
    }
}

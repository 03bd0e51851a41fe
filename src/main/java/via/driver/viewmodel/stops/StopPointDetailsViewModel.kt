/*
 * Backs the stop-point details screen. It turns stop, task and timer updates from the parent
 * StopPointViewModel into LiveData for the screen: action-button visibility, titles, the
 * leave-station and complete-tasks dialogs, no-show confirmation and reason dialogs, payment and
 * cancel-ride dialogs, and close triggers. Tap handlers log an analytics event and then either
 * change local UI state or pass the action to the parent (handleTaskAction/onTaskAction,
 * postNoShow, showLeaveStation). initStop must run first, because the stop id, the auto-open flag
 * and the call-threshold value it stores gate timer updates, the stop-id fallback and the one-time
 * task-info prompt. A walk-on payment in progress holds back the "stop completed" close until the
 * payment ends, and a pending leave-station retry runs once all tasks are done.
 */
package via.driver.viewmodel.stops

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import java.util.concurrent.atomic.AtomicBoolean
import via.driver.analytics.event.NoShowReasonDisplayed
import via.driver.analytics.event.PaymentDialogClosed
import via.driver.analytics.event.PaymentDialogConfirmed
import via.driver.analytics.event.PaymentDialogDisplayed
import via.driver.analytics.event.RiderCounterButtonTapped
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.AnalyticsTracker
import via.driver.location.StringUtils
import via.driver.device.SingleLiveEvent
import via.driver.network.response.config.features.AddRiderFlow
import via.driver.ui.adapter.ReasonWrapper
import via.driver.v2.analytics.events.AddRiderButtonTapped
import via.driver.v2.analytics.events.CancelRideButtonTapped
import via.driver.v2.analytics.events.CancelRidePopUpConfirmed
import via.driver.v2.analytics.events.CancelRidePopUpDeclined
import via.driver.v2.analytics.events.CancelRidePopUpDisplay
import via.driver.v2.analytics.events.CancelRideTrigger
import via.driver.v2.analytics.events.CompleteTasksBeforeLeaveDialogCancelButtonTapped
import via.driver.v2.analytics.events.CompleteTasksBeforeLeaveDialogConfirmButtonTapped
import via.driver.v2.analytics.events.CompleteTasksBeforeLeaveDialogDismissed
import via.driver.v2.analytics.events.CompleteTasksBeforeLeaveDialogDisplayed
import via.driver.v2.analytics.events.DetailsScreenCloseTrigger
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.analytics.events.EditRideTapSource
import via.driver.v2.analytics.events.EditRideTapped
import via.driver.v2.analytics.events.LeaveStationButtonTapped
import via.driver.v2.analytics.events.LeaveStationButtonTrigger
import via.driver.v2.analytics.events.MoreOptionsButtonTapped
import via.driver.v2.analytics.events.NoShowButtonDisabledTapped
import via.driver.v2.analytics.events.NoShowConfirmationDialogCancelTapped
import via.driver.v2.analytics.events.NoShowConfirmationDialogConfirmTapped
import via.driver.v2.analytics.events.NoShowConfirmationDialogDisplayed
import via.driver.v2.analytics.events.Screen
import via.driver.v2.analytics.events.StopPointActionsButtonDisplay
import via.driver.v2.analytics.events.StopPointDetailsScreenClose
import via.driver.v2.analytics.events.TaskItemCallRiderTapped
import via.driver.v2.analytics.events.TaskItemInfoTapped
import via.driver.v2.analytics.events.TaskItemMenuClose
import via.driver.v2.analytics.events.TaskItemMenuDisplay
import via.driver.v2.analytics.events.TaskItemTapped
import via.driver.v2.analytics.events.TaskMenuCloseTrigger
import via.driver.v2.analytics.events.TasksDoButtonTapped
import via.driver.v2.analytics.events.TasksNoShowButtonTapped
import via.driver.v2.analytics.events.TasksPuButtonTapped
import via.driver.v2.analytics.events.TasksUndoButtonTapped
import via.driver.v2.analytics.events.WalkOnFlowSucceeded
import via.driver.v2.analytics.logEvent
import via.driver.v2.analytics.MillisToSecondsKt.millisToSeconds
import via.driver.viewmodel.TaskUiExtensionsKt.hasImportantTaskInfo
import via.driver.v2.model.WalkOnPaymentData
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.plan.PlanRepository
import via.driver.viewmodel.TaskUiExtensionsKt.shouldShowTaskInfoForDropoff
import via.driver.viewmodel.TaskUiExtensionsKt.shouldShowTaskInfoForPickup
import via.driver.v2.snapper.SnappedLocationData
import via.driver.viewmodel.stops.StopTaskUiData.BreakTaskUiData
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData
import via.driver.v2.stops.prompt.StopPrompt
import via.driver.v2.stops.prompt.StopTaskType
import via.driver.v2.stops.moreoptions.MoreOptionsItem
import via.driver.v2.stops.timer.StopTimerState
import via.driver.v2.stops.timer.StopTimerUiData
import via.driver.v2.tasks.TaskClickListeners
import via.viavan.driver.R
import timber.log.Timber

/**
 * Extends StopPointViewModel and reads its stopPointData, riderTasksMutable, actionEvents and
 * imHereTapEvent. Most private state here is one-shot (SingleLiveEvent) or MutableLiveData written
 * only from main-thread callbacks; the one AtomicBoolean holds the pending leave-station retry.
 */
open class StopPointDetailsViewModel(application: Application, planRepository: PlanRepository) : StopPointViewModel(application, planRepository) {

    /**
     * Payload for opening the task-info screen. It carries the rider task, the stop it belongs to,
     * whether it opened without a tap (isAutomatic), and the stop's in-call advanced threshold
     * flag as it was when the event fired.
     */
    class TaskInfoScreenData(val taskUiData: RiderTaskUiData,
                             val stopPointId: String?,
                             val isAutomatic: Boolean,
                             val inCallAdvancedTH: Boolean?) {

        /**
         * Value equality over all four properties in turn, so two payloads built from equal task
         * data for the same stop compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TaskInfoScreenData) return false

            if (taskUiData != other.taskUiData) return false
            if (stopPointId != other.stopPointId) return false
            if (isAutomatic != other.isAutomatic) return false
            if (inCallAdvancedTH != other.inCallAdvancedTH) return false

            return true
        }

        /**
         * Folds the four fields with a multiplier of 31, counting a null field as 0 and
         * isAutomatic as 1 or 0. For example, with task hash h, a null stop id, isAutomatic true
         * and a null flag the result is ((31h + 0) * 31 + 1) * 31 + 0.
         */
        override fun hashCode(): Int {
            var result = taskUiData.hashCode()
            result = 31 * result + (stopPointId?.hashCode() ?: 0)
            result = 31 * result + (if (isAutomatic) 1 else 0)
            result = 31 * result + (inCallAdvancedTH?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists all four properties, which is useful in Timber logs of emitted events.
         */
        override fun toString(): String {
            return "TaskInfoScreenData(taskUiData=$taskUiData, stopPointId=$stopPointId, isAutomatic=$isAutomatic, " +
                "inCallAdvancedTH=$inCallAdvancedTH)"
        }
    }

    /**
     * One-shot reason for closing the details screen. STOP_COMPLETED comes from onStopPointsClear
     * or from the end of a walk-on payment, and CLOSE_BUTTON from onCloseButtonTappedEvent.
     */
    private val detailsScreenCloseTrigger = SingleLiveEvent<DetailsScreenCloseTrigger>()
    private val taskInfoScreenData = SingleLiveEvent<TaskInfoScreenData>()
    private val editRideTaskAction = SingleLiveEvent<RiderTaskActionData>()
    /**
     * Set only when the task action carries payment UI data (see handlePaymentDialog), and reset
     * to null when the cancel-ride popup is confirmed or declined.
     */
    private val paymentDialogData = MutableLiveData<ShowCancelWalkOnRideConfirmationData>()
    private val tasksChanged = SingleLiveEvent<Boolean>()
    private val leaveStationAvailable = MutableLiveData<Boolean>()
    /**
     * Items in the more-options menu. When it is empty the more-options button is hidden, and when
     * it holds LEAVE_STATION the separate leave-station button is hidden.
     */
    private var moreOptions: List<MoreOptionsItem> = listOf()
    /**
     * True only for a non-null stop that is its route's last point, is neither arrived nor
     * pending, and is not exempt as a dropoff-only stop under the city flag. Example: last point,
     * not arrived, pickup state gives true; the same stop once arrived gives false; null stop data
     * gives false.
     */
    private val imHereRequired: LiveData<Boolean> = Transformations.map(stopPointData) { stopData ->
        stopData?.let {
            !(it.isArrivedOrPending() || !it.isLastPoint() ||
                (it.getTaskState() is StopLabel.DropoffOnly && ViaDriverApp.getConfigManager().cityConfig.features.ride.imHereNotRequiredForDropoffOnlyStops))
        } ?: false
    }

    private val completeTasksDialogVisible = MutableLiveData<Boolean>()
    /**
     * Task action waiting for a payment dialog (handleTaskAction) or coming from a walk-on
     * booking. Many handlers set it back to null so the same action is not shown again.
     */
    private val taskActionEvent = MutableLiveData<RiderTaskActionData?>()

    private val skeletonState = MutableLiveData(ToggleCounter(true, R.raw.skeleton_task_list))

    /**
     * Task awaiting no-show confirmation. It is non-null only while the confirm dialog should
     * show, and it is cleared on confirm or cancel.
     */
    private val pendingNoShowTask = MutableLiveData<RiderTaskUiData?>()
    private val noShowReasonDialog = MutableLiveData<NoShowReasonDialogData?>()
    /**
     * Type of the leave-station/complete-tasks dialog. EmptyTasks means no dialog is active (see
     * isLeaveStationDialogActive).
     */
    private val leaveStationDialogType = MutableLiveData<StopTaskType?>()
    private val addRiderEvent = SingleLiveEvent<Void>()
    private val moreOptionsEvent = SingleLiveEvent<Void>()
    private val leaveStationMessage = SingleLiveEvent<String>()
    private val completeTasksEvent = SingleLiveEvent<Void>()
    private val actionButtonsVisibility = MutableLiveData<ActionButtonsVisibility>()
    private val addRiderTitle = MutableLiveData<String>()
    private val riderTaskAction = MutableLiveData<RiderTaskActionData?>()

    /**
     * Reason picked in the no-show reason dialog. It is passed to every later postNoShow until a
     * cancel resets it to null.
     */
    private var selectedNoShowReason: ReasonWrapper? = null
    private var stopId: String? = null
    /**
     * Set by initStop. It enables the one-time automatic task-info prompt in
     * maybeShowLeaveStationDialog.
     */
    private var autoOpenTaskInfo = false
    /**
     * Handed over once, on the next onStopPointsUpdate, and then cleared.
     */
    private var inCallAdvancedTH: Boolean? = null
    /**
     * Makes the automatic task-info prompt run at most once for this view model, even when the
     * first task list has no matching task.
     */
    private var leaveStationAutoPrompted = false
    private var noShowAutoTriggered = false
    private var stopTimerUiData: StopTimerUiData? = null
    private val stopPointActive = MediatorLiveData<Boolean?>()

    // Set when the leave-station flow should be retried once all tasks are done
    private val walkOnFlowPending = AtomicBoolean(false)
    /**
     * True from processWalkOnPaymentData until a payment task action or an explicit
     * setWalkOnPaymentInProgress(false). While it is set, onStopPointsClear defers the close
     * trigger.
     */
    private var walkOnPaymentInProgress = false

    // The stop was completed while a walk-on payment was still running
    private var stopCompletedDuringPayment = false
    /**
     * Whether the details screen was opened from the upcoming trigger; set by setUpcomingTrigger.
     */
    private var upcomingTrigger = false

    /**
     * Picks the initial add-rider title from the city's flow. setAddRiderTitle can later replace
     * it with a counted version.
     */
    init {
        val title = when (ViaDriverApp.getConfigManager().cityConfig.features.ride.addRider.flow) {
            AddRiderFlow.RIDER_COUNTER -> R.string.rider_counter_title
            AddRiderFlow.WALK_ON_BOOKING -> R.string.add_rider
        }

        addRiderTitle.value = getString(title)

        // Mirrors whether the stop is arrived or pending, and writes only on change.
        // updateMoreOptionsState therefore runs only on transitions; null stop data gives null,
        // which hides the more-options button.
        stopPointActive.addSource(stopPointData) { data ->
            val isActive = data?.isArrivedOrPending()
            if (isActive != stopPointActive.value) {
                stopPointActive.value = isActive
                updateMoreOptionsState()
            }
        }
    }

    /**
     * With the stop active, the buttons are refreshed before the auto-confirm check. A finished
     * stop then retries a leave-station tap that was deferred, and availability is recomputed even
     * for null data.
     */
    override fun onStopPointDataUpdated(stopData: StopPointUiData?) {
        stopData?.let {
            if (it.isArrivedOrPending()) {
                updateStopActionButtons(it)
                maybeAutoConfirmCompleteTasks(it)
            }

            if (it.areAllTasksDone()) {
                retryLeaveStationIfPending()
            }
        }

        updateLeaveStationAvailability()
    }

    /**
     * Passes to the parent the call-threshold value stored by initStop instead of
     * lastInCallAdvancedTH, then clears it so later updates pass null. A null newStopPointId falls
     * back to the stop chosen in initStop.
     */
    override fun onStopPointsUpdate(stopPoints: MutableList<StopPointData>,
                                    newStopPointId: String?,
                                    stopPointEtaData: StopPointEtaData?,
                                    lastInCallAdvancedTH: Boolean?) {
        val th = inCallAdvancedTH
        inCallAdvancedTH = null

        super.onStopPointsUpdate(stopPoints, newStopPointId ?: stopId, stopPointEtaData, th)
    }

    override fun onBreakTasksChanged(tasks: List<BreakTaskUiData>) {

    }

    /**
     * Each new rider task list is offered to the one-time automatic task-info prompt.
     */
    override fun onRiderTasksChanged(tasks: List<StopTaskUiData>) {
        maybeShowLeaveStationDialog(autoOpenTaskInfo, tasks)
    }

    override fun onTasksCleared() {

    }

    override fun setSnappedLocation(snappedLocationData: SnappedLocationData?) {
    }

    fun getNoShowReasonDialog(): LiveData<NoShowReasonDialogData?> = noShowReasonDialog

    /**
     * After the parent handles the action, a payment-carrying action ends any walk-on payment,
     * which may release a deferred STOP_COMPLETED close. Task list observers are then told to
     * refresh.
     */
    override fun onTaskAction(actionData: RiderTaskActionData) {
        super.onTaskAction(actionData)
        if (actionData.hasPaymentUiData()) {
            setWalkOnPaymentInProgress(false)
        }
        notifyTasksChanged()
    }

    /**
     * The parent starts the break, and then the break task event is posted.
     */
    override fun onStartBreakTaskButtonTap(taskData: BreakTaskUiData) {
        super.onStartBreakTaskButtonTap(taskData)
        postTaskEvent(taskData)
    }

    /**
     * Builds the six task-row callbacks in this order: main action, no-show, row tap, undo, call
     * rider, and info. Every rider-task callback logs its analytics event before acting. Break
     * tasks are handled only by the main action, and the other callbacks ignore them.
     */
    fun createTaskListCallbacks(screen: Screen): TaskClickListeners {
        return TaskClickListeners({ taskData ->
            if (taskData is RiderTaskUiData) {
                logEvent(
                    if (taskData.isPickup) {
                        TasksPuButtonTapped(currentStopId, taskData.taskId, screen, computeRemainingStopSeconds())
                    } else {
                        TasksDoButtonTapped(taskData.rideId, currentStopId, taskData.taskId, screen)
                    }
                )
                // Manual pickup or dropoff. handleTaskAction decides whether a payment dialog must
                // come first.
                handleTaskAction(RiderTaskActionData(taskData, IdentifierType.MANUAL_ACTION, null, null))
            } else if (taskData is BreakTaskUiData) {
                // A completed break task ends the break; any other state starts it.
                if (taskData.state == StopTask.TaskStatus2.Completed.INSTANCE) {
                    onEndBreakTaskButtonTap(taskData)
                } else {
                    onStartBreakTaskButtonTap(taskData)
                }
            }
        }, { taskData ->
            if (taskData is RiderTaskUiData) {
                // A disabled no-show button does not post anything. It logs the disabled tap with
                // the remaining timer seconds and opens the complete-tasks dialog.
                if (taskData.isNoShowButtonEnabled) {
                    logEvent(TasksNoShowButtonTapped(currentStopId, taskData.taskId, screen))
                    onNoShowTaskTapped(taskData)
                } else {
                    logEvent(NoShowButtonDisabledTapped(taskData.stopId, taskData.taskId, computeRemainingStopSeconds()))
                    completeTasksDialogVisible.value = true
                }
            }
        }, { taskData ->
            if (taskData is RiderTaskUiData) {
                logEvent(TaskItemTapped(currentStopId, taskData.taskId))

                // Only interactive rows toggle their expanded menu. A non-interactive row is
                // logged but nothing else changes.
                if (taskData.isInteractive) {
                    updateExpandedMenuState(taskData, !taskData.isExpandedMenuOpen)
                }
            }
        }, { taskData ->
            if (taskData is RiderTaskUiData) {
                // Undo cancels any pending leave-station retry, so a task that becomes done again
                // later does not trigger leaving on its own.
                walkOnFlowPending.set(false)
                logEvent(TasksUndoButtonTapped(currentStopId, taskData.taskId))
                actionEvents.value = listOf(StopAction.UndoAction(taskData.taskId))
            }
        }, { taskData ->
            if (taskData is RiderTaskUiData) {
                logEvent(TaskItemCallRiderTapped(currentStopId, taskData.taskId, taskData.rideId, screen))
                callRider(taskData)
            }
        }, { taskData ->
            if (taskData is RiderTaskUiData) {
                logEvent(TaskItemInfoTapped(currentStopId, taskData.taskId))
                // The info screen opens first and the row menu then closes. That close is logged
                // with the grey-area trigger.
                showTaskInfoFragment(taskData)
                updateExpandedMenuState(taskData, false)
            }
        })
    }

    /**
     * Logs the close, then pushes end actions for tasks still waiting on undo (see
     * emitTaskListItems).
     */
    fun onStopPointDetailsDismissed(dismissTrigger: DetailsScreenCloseTrigger) {
        AnalyticsTracker.getInstance().track(StopPointDetailsScreenClose(currentStopId, dismissTrigger))
        emitTaskListItems()
    }

    fun getSkeletonState(): LiveData<ToggleCounter> = skeletonState

    /**
     * Disables the shared skeleton toggle. It writes the same mutated instance back, because
     * setValue notifies observers even when the reference is unchanged. It does nothing if no
     * toggle is stored.
     */
    fun clearPaymentDialogData() {
        skeletonState.value?.let {
            skeletonState.value = it.apply { setEnabled(false) }
        }
    }

    /**
     * Timer data is stored only when it belongs to the stop set by initStop. Data for another
     * stop, or any data before initStop, is dropped, but availability is still recomputed from the
     * last stored timer.
     */
    fun onStopTimerUiDataChanged(stopTimerUiData: StopTimerUiData?) {
        if (stopTimerUiData != null && stopTimerUiData.stopId == stopId && stopId != null) {
            this.stopTimerUiData = stopTimerUiData
            updateLeaveStationButtonVisibility(stopTimerUiData)
        }

        updateLeaveStationAvailability()
    }

    fun clearLeaveStationDialog() {
        riderTaskAction.value = null
    }

    /**
     * Clears any pending payment/walk-on action first, so only the leave-station action is shown.
     */
    fun showRiderTaskAction(riderTaskActionData: RiderTaskActionData) {
        clearTaskActionEvent()
        riderTaskAction.value = riderTaskActionData
    }

    /**
     * Must run before stop data arrives: the stored stop id gates onStopTimerUiDataChanged and is
     * the fallback in onStopPointsUpdate. The button state resets to defaults, so later copies
     * start from a known object rather than null.
     */
    fun initStop(stopId: String, autoOpenTaskInfo: Boolean, snappedLocationData: SnappedLocationData?, inCallAdvancedTH: Boolean? = null) {
        this.stopId = stopId
        this.autoOpenTaskInfo = autoOpenTaskInfo
        updateSnappedLocation(snappedLocationData)
        this.inCallAdvancedTH = inCallAdvancedTH
        resetActionButtonsVisibility()
    }

    /**
     * Turns the booking into a task action, using the current stop's address and product code
     * (null if no stop data yet). It publishes the action and logs success. It then marks the
     * payment in progress, which defers any stop-completed close until the payment ends.
     */
    fun processWalkOnPaymentData(walkOnPaymentData: WalkOnPaymentData) {
        Timber.d("processWalkOnPaymentData :: $walkOnPaymentData")

        val event = walkOnPaymentData.generateRiderTaskActionData(
            stopPointData.value?.address, stopPointData.value?.telexisProductCode
        )

        taskActionEvent.value = event
        trackWalkOnFlowSucceeded(event)
        setWalkOnPaymentInProgress(true)
    }

    /**
     * Ending a payment after the stop was cleared emits the deferred STOP_COMPLETED once and
     * resets the flag. Passing true only records the state.
     */
    fun setWalkOnPaymentInProgress(inProgress: Boolean) {
        Timber.d("isWalkOnPaymentInProgress = $inProgress")

        if (!inProgress && stopCompletedDuringPayment) {
            stopCompletedDuringPayment = false
            detailsScreenCloseTrigger.value = DetailsScreenCloseTrigger.STOP_COMPLETED
        }

        walkOnPaymentInProgress = inProgress
    }

    fun getImHereRequired(): LiveData<Boolean> = imHereRequired

    /** Whether every task of the shown stop is done. */
    fun getCompleted(): LiveData<Boolean> = Transformations.map(stopPointData) { it?.areAllTasksDone() == true }

    /** Whether the shown stop's time ("scheduled for") line is shown, as its timeliness settings say. */
    fun getShowStatus(): LiveData<Boolean> = Transformations.map(stopPointData) { it?.shouldShowTimeText() == true }

    /** The shown stop's task count, under its name. */
    fun getSubtitleText(): LiveData<String?> = Transformations.map(stopPointData) {
        // The total task count is passed twice: once as the plural quantity and once as the format
        // argument. For example, 3 tasks selects the plural form for 3 and fills in "3".
        it?.let { stop -> getPluralString(R.plurals.stop_point_title_with_tasks, stop.tasksAmount.totalAmount, stop.tasksAmount.totalAmount) }
    }

    /**
     * While a walk-on payment runs, closing the screen is only recorded.
     * setWalkOnPaymentInProgress(false) emits it later.
     */
    override fun onStopPointsClear() {
        if (walkOnPaymentInProgress) {
            Timber.d("Stop completed, but walk-on payment is not yet done")
            stopCompletedDuringPayment = true
        } else {
            detailsScreenCloseTrigger.value = DetailsScreenCloseTrigger.STOP_COMPLETED
        }
    }

    fun isUpcomingTrigger(): Boolean = upcomingTrigger

    fun getLeaveStationAvailable(): LiveData<Boolean> = leaveStationAvailable

    fun onAddRiderClicked() {
        when (ViaDriverApp.getConfigManager().cityConfig.features.ride.addRider.flow) {
            AddRiderFlow.RIDER_COUNTER -> onRiderCounterAddTapped()
            AddRiderFlow.WALK_ON_BOOKING -> onAddRiderTapped()
        }
    }

    /**
     * Clears the cancel-ride dialog before logging, so observers hide it whichever button was
     * used.
     */
    fun confirmCancelRideEvent(actionData: RiderTaskActionData) {
        paymentDialogData.value = null
        trackCancelRidePopUpConfirmed(actionData)
    }

    fun declineCancelRideEvent(actionData: RiderTaskActionData) {
        paymentDialogData.value = null
        trackCancelRidePopUpDeclined(actionData)
    }

    fun onCancelRidePopUpDisplayed(taskActionData: RiderTaskActionData) {
        trackCancelRidePopUpDisplay(taskActionData)
    }

    fun onCloseButtonTappedEvent() {
        detailsScreenCloseTrigger.value = DetailsScreenCloseTrigger.CLOSE_BUTTON
    }

    /**
     * Logs the confirm, then dismisses the dialog (which logs a dismiss and resets the type to
     * EmptyTasks) and fires the complete-tasks event.
     */
    fun confirmCompleteTasksDialog() {
        logEvent(CompleteTasksBeforeLeaveDialogConfirmButtonTapped(stopPointData.value?.id))
        finishCompleteTasksDialog()
    }

    /**
     * Confirms the no-show with the reason picked earlier, if any, and then hides the confirm
     * dialog.
     */
    fun onNoShowConfirmed(riderTaskUiData: RiderTaskUiData) {
        logEvent(NoShowConfirmationDialogConfirmTapped(riderTaskUiData.stopId, riderTaskUiData.taskId, computeRemainingStopSeconds()))
        completeTaskManually(riderTaskUiData)
        clearNoShowTask()
    }

    fun getDetailsScreenCloseTrigger(): SingleLiveEvent<DetailsScreenCloseTrigger> = detailsScreenCloseTrigger

    /**
     * Resetting the reason keeps a cancelled choice from being applied to a later no-show.
     */
    fun onNoShowCancelled(riderTaskUiData: RiderTaskUiData) {
        selectedNoShowReason = null
        logEvent(NoShowConfirmationDialogCancelTapped(riderTaskUiData.stopId, riderTaskUiData.taskId, computeRemainingStopSeconds()))
        clearNoShowTask()
    }

    fun hideCompleteTasksDialog() {
        completeTasksDialogVisible.value = false
    }

    /**
     * Compares against the enum constant's name; any other string, or null, gives false.
     */
    fun setUpcomingTrigger(detailsScreenDisplayTrigger: String?) {
        upcomingTrigger = detailsScreenDisplayTrigger == DetailsScreenDisplayTrigger.UPCOMING.name
    }

    fun getStopPointActive(): LiveData<Boolean?> = stopPointActive

    /**
     * Clears any pending payment action before publishing the edit. The payment id is logged as a
     * string, or null when the task has no payment data.
     */
    fun editRideTask(actionData: RiderTaskActionData, source: EditRideTapSource) {
        clearTaskActionEvent()
        editRideTaskAction.value = actionData

        logEvent(EditRideTapped(actionData.dropoffAddress,
            actionData.taskData?.stopId,
            actionData.taskData?.taskId,
            actionData.taskData?.currentPaymentData?.let { paymentData -> paymentData.id.toString() },
            source))
    }

    fun onAutoNoShowTriggered(noShowAutoTriggered: Boolean) {
        if (!this.noShowAutoTriggered && noShowAutoTriggered) {
            trackAutoRiderCounter()
        }
        this.noShowAutoTriggered = noShowAutoTriggered
    }

    /**
     * The retry flag is lowered while the auto actions are posted, so no all-done update can start
     * leaving during that time. It is raised only afterwards, which lets the next update with all
     * tasks done repeat the leave-station flow without logging. Pickup prompts post no-shows,
     * dropoff prompts dispatch dropoffs, and the combined prompt does both.
     */
    fun confirmLeaveStationDialog(item: StopPrompt) {
        logEvent(CompleteTasksBeforeLeaveDialogConfirmButtonTapped(stopPointData.value?.id))

        walkOnFlowPending.set(false)

        when (item) {
            is StopPrompt.PickupPrompt -> autoCompleteTasksForNoShow()
            is StopPrompt.DropoffPrompt -> autoDispatchNoShowTasks()
            is StopPrompt.PickupAndDropoffPrompt -> {
                autoCompleteTasksForNoShow()
                autoDispatchNoShowTasks()
            }
        }

        walkOnFlowPending.set(true)
        confirmCompleteTasksDialog()
    }

    /**
     * Shares the dismiss path with confirm: EmptyTasks is restored and the complete-tasks event
     * still fires.
     */
    fun cancelCompleteTasks() {
        logEvent(CompleteTasksBeforeLeaveDialogCancelButtonTapped(stopPointData.value?.id))
        finishCompleteTasksDialog()
    }

    fun onLeaveStationButtonTapped(trigger: LeaveStationButtonTrigger) {
        handleLeaveStationClick(trigger, true)
    }

    fun getCompleteTasksDialogVisible(): LiveData<Boolean> = completeTasksDialogVisible

    fun getCompleteTasksEvent(): SingleLiveEvent<Void> = completeTasksEvent

    fun getRefreshTasks(): SingleLiveEvent<Boolean> = tasksChanged

    /**
     * Fires the open event first and then logs the tap with the current stop id.
     */
    fun onMoreOptionsTapped() {
        moreOptionsEvent.call()
        logEvent(MoreOptionsButtonTapped(stopPointData.value?.id))
    }

    fun getPaymentDialogData(): LiveData<ShowCancelWalkOnRideConfirmationData> = paymentDialogData

    /**
     * Replacing the items recomputes button visibility at once, including the leave-station
     * button, which is hidden whenever LEAVE_STATION is among them.
     */
    fun setMoreOptions(moreOptions: List<MoreOptionsItem>) {
        this.moreOptions = moreOptions
        updateMoreOptionsState()
    }

    fun getEditRideTaskAction(): SingleLiveEvent<RiderTaskActionData> = editRideTaskAction

    fun getTaskInfoScreenData(): SingleLiveEvent<TaskInfoScreenData> = taskInfoScreenData

    fun getRiderTaskAction(): LiveData<RiderTaskActionData?> = riderTaskAction

    fun clearNoShowReasonDialog() {
        noShowReasonDialog.value = null
    }

    fun getTaskActionEvent(): LiveData<RiderTaskActionData?> = taskActionEvent

    /**
     * Takes the first reason in the dialog data, then completes the task, which may still ask for
     * confirmation while stop time remains.
     */
    fun selectNoShowReason(data: NoShowReasonDialogData) {
        selectedNoShowReason = data.reasons[0]
        handleTaskCompletion(data.task)
    }

    /**
     * Opens the first ready pickup's menu, but only when the city toggle for opening menus at the
     * end of the no-show timer is on.
     */
    fun expandPickupsMenu() {
        expandPickupsTaskMenu()
    }

    fun getAddRiderEvent(): SingleLiveEvent<Void> = addRiderEvent

    fun getLeaveStationDialogType(): LiveData<StopTaskType?> = leaveStationDialogType

    fun getLeaveStationMessage(): SingleLiveEvent<String> = leaveStationMessage

    fun getMoreOptionsEvent(): SingleLiveEvent<Void> = moreOptionsEvent

    fun getNoShowConfirmationTask(): LiveData<RiderTaskUiData?> {
        return pendingNoShowTask
    }

    /**
     * Setting EmptyTasks marks the dialog inactive for isLeaveStationDialogActive, which stops
     * maybeAutoConfirmCompleteTasks from firing again.
     */
    private fun dismissCompleteTasksDialog() {
        logEvent(CompleteTasksBeforeLeaveDialogDismissed(stopPointData.value?.id))
        leaveStationDialogType.value = StopTaskType.EmptyTasks.INSTANCE
    }

    /**
     * Seconds left on the no-show timer: its end timestamp minus the current time in seconds.
     * Example: an end of 1000.0 at 990.5 s gives 9.5. Without timer data it returns 0.0, and past
     * the end it is negative; either way isStopTimeRemaining is false.
     */
    private fun computeRemainingStopSeconds(): Double {
        val endTs = stopPointData.value?.timerData?.noShowTimerEndTs
        endTs ?: return 0.0

        return endTs - millisToSeconds(System.currentTimeMillis())
    }

    /**
     * Runs once, and only when the stop was opened with auto-open and a rider-notes toggle is on.
     * The first task with important info is shown as automatic. The flag is set even when no task
     * qualifies, so later lists never retry.
     */
    private fun maybeShowLeaveStationDialog(auto: Boolean, tasks: List<StopTaskUiData>) {
        if (!leaveStationAutoPrompted && auto &&
            (CityFeatureToggles.shouldAutoOpenRiderNotesForPickup() || CityFeatureToggles.shouldAutoOpenRiderNotesForDropoff())) {
            leaveStationAutoPrompted = true
            findTaskWithImportantInfo(tasks)?.let {
                showTaskInfoFragment(it, true)
            }
        }
    }

    /**
     * The first rider task that passes the pickup or dropoff notes rule and also has important
     * info; break tasks never match.
     */
    private fun findTaskWithImportantInfo(tasks: List<StopTaskUiData>): RiderTaskUiData? = tasks.firstOrNull {
        it is RiderTaskUiData && (shouldShowTaskInfoForPickup(it) || shouldShowTaskInfoForDropoff(it)) && hasImportantTaskInfo(it)
    }?.let { it as RiderTaskUiData }

    /**
     * While the no-show timer still runs, the driver is asked to confirm first. After it ends, the
     * no-show is posted directly.
     */
    private fun handleTaskCompletion(riderTaskUiData: RiderTaskUiData) {
        if (isStopTimeRemaining()) {
            showNoShowConfirmation(riderTaskUiData)
        } else {
            completeTaskManually(riderTaskUiData)
        }
    }

    private fun showNoShowConfirmation(riderTaskUiData: RiderTaskUiData) {
        pendingNoShowTask.value = riderTaskUiData

        logEvent(NoShowConfirmationDialogDisplayed(riderTaskUiData.stopId, riderTaskUiData.taskId, computeRemainingStopSeconds()))
    }

    private fun clearNoShowTask() {
        pendingNoShowTask.value = null
    }

    private fun trackAutoRiderCounter() {
        onRiderCounterTapped(true)
    }

    private fun expandPickupsTaskMenu() {
        if (CityFeatureToggles.shouldAutoOpenMenuWhenNoShowTimerEnds()) {
            findFirstPickupTask()?.let { firstUncompleted ->
                Timber.d("Expand pickups task menu")
                updateExpandedMenuState(firstUncompleted, true)
            }
        }
    }

    /**
     * Casts every rider task to RiderTaskUiData, so any other element type there would throw. It
     * returns the first pickup still in Ready state, or null.
     */
    private fun findFirstPickupTask(): RiderTaskUiData? = stopPointData.value?.riderTasks?.map { it as RiderTaskUiData }?.filter {
        it.isPickup && it.state == StopTask.TaskStatus2.Ready.INSTANCE
    }?.firstOrNull()

    /**
     * For tasks still in a pending-undo state, emits the matching end action. If the task list
     * exists, actionEvents receives a list even when nothing matches, so an empty list can be
     * published.
     */
    private fun emitTaskListItems() {
        riderTasksMutable.value?.map {
            when (it.state) {
                is StopTask.TaskStatus2.PendingNoShowUndo -> StopAction.NoShowActionEnd(it.taskId, it.stopId)
                is StopTask.TaskStatus2.PendingActionUndo -> StopAction.PickupDropOffActionEnd(it.taskId, it.stopId)
                else -> null
            }
        }?.filterNotNull()?.let {
            actionEvents.value = it
        }
    }

    /**
     * Opens the reason dialog only when the city has reasons and the parent says they are enabled.
     * The current timer state then decides which reasons are eligible.
     */
    private fun onNoShowTaskTapped(riderTaskUiData: RiderTaskUiData) {
        val noShowReasonEnabled = isNoShowReasonEnabled()
        if (CityFeatureToggles.hasNoShowReasons() && noShowReasonEnabled) {
            showNoShowReasons(riderTaskUiData, isStopTimeRemaining())
        } else {
            handleTaskCompletion(riderTaskUiData)
        }
    }

    /**
     * The menu closes with the no-show trigger before the no-show is posted with the current
     * reason as a manual action. Task observers are then told to refresh.
     */
    private fun completeTaskManually(riderTaskUiData: RiderTaskUiData) {
        updateExpandedMenuState(riderTaskUiData, false, true)
        postNoShow(riderTaskUiData, selectedNoShowReason, IdentifierType.MANUAL_ACTION)
        notifyTasksChanged()
    }

    /**
     * Rebuilds the whole rider task list so that at most the target row can be open. Only an
     * interactive target takes the new state, and it is logged only on a real change. Every other
     * rider row, including a non-interactive target, is closed, with a log for each one that was
     * open and interactive. It does nothing when the task id is not in the list; break rows pass
     * through unchanged.
     */
    private fun updateExpandedMenuState(riderTaskUiData: RiderTaskUiData,
                                        isExpandedMenuOpenNewState: Boolean,
                                        noShowTapped: Boolean = false) {
        val taskToUpdate = riderTasksMutable.value?.firstOrNull { it.taskId == riderTaskUiData.taskId } ?: return

        riderTasksMutable.value = riderTasksMutable.value?.map {
            if (it is RiderTaskUiData) {
                if (it.taskId == taskToUpdate.taskId && riderTaskUiData.isInteractive) {
                    val isExpandedMenuStateChanged = it.isExpandedMenuOpen != isExpandedMenuOpenNewState

                    if (isExpandedMenuStateChanged) {
                        val log = if (isExpandedMenuOpenNewState) {
                            TaskItemMenuDisplay(currentStopId, riderTaskUiData.taskId)
                        } else {
                            // Closing from a no-show tap is logged differently from a plain
                            // outside tap.
                            val closeTrigger = if (noShowTapped) {
                                TaskMenuCloseTrigger.NO_SHOW
                            } else {
                                TaskMenuCloseTrigger.GREY_AREA_TAP
                            }
                            TaskItemMenuClose(currentStopId, riderTaskUiData.taskId, closeTrigger)
                        }
                        logEvent(log)
                    }

                    // Every field but isExpandedMenuOpen (mask bit 0x400) is kept.
                    RiderTaskUiData.`copy$default`(it, null, null, false, 0, false, null, 0, 0, null, 0, isExpandedMenuOpenNewState, null, null, false, false, 0, false, false, false, null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, false, false, -1025, 31, null)
                } else {
                    if (it.isInteractive && it.isExpandedMenuOpen) {
                        logEvent(TaskItemMenuClose(currentStopId, it.taskId, TaskMenuCloseTrigger.OTHER_TASK_MENU_OPENED))
                    }

                    // Every field but isExpandedMenuOpen (mask bit 0x400) is kept.
                    RiderTaskUiData.`copy$default`(it, null, null, false, 0, false, null, 0, 0, null, 0, false, null, null, false, false, 0, false, false, false, null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, false, false, -1025, 31, null)
                }
            } else {
                it
            }
        }
    }

    private fun onAddRiderTapped() {
        addRiderEvent.call()
        logEvent(AddRiderButtonTapped(stopPointData.value?.id))
    }

    private fun onRiderCounterAddTapped() {
        onRiderCounterTapped(false)
    }

    private fun onRiderCounterTapped(isAutomatic: Boolean) {
        imHereTapEvent.call()
        if (!isAutomatic) {
            logEvent(RiderCounterButtonTapped(stopPointData.value?.id))
        }
    }

    private fun trackWalkOnFlowSucceeded(event: RiderTaskActionData) {
        logEvent(WalkOnFlowSucceeded(event.dropoffAddress, event.taskData?.stopId))
    }

    /**
     * Posts an automatic no-show for each pickup still in progress, using any reason picked
     * earlier. Like findFirstPickupTask, it assumes every rider task is a RiderTaskUiData.
     */
    private fun autoCompleteTasksForNoShow() {
        stopPointData.value?.riderTasks?.map { it as RiderTaskUiData }?.filter { it.isPickup && it.isInProgress }?.forEach {
            postNoShow(it, selectedNoShowReason, IdentifierType.DIALOG_AUTO)
        }
    }

    /**
     * In-progress dropoffs go through handleTaskAction, so a dropoff with a non-auto-charge
     * payment raises its payment dialog instead of completing.
     */
    private fun autoDispatchNoShowTasks() {
        stopPointData.value?.riderTasks?.map { it as RiderTaskUiData }?.filter { !it.isPickup && it.isInProgress }?.forEach {
            handleTaskAction(RiderTaskActionData(it, IdentifierType.DIALOG_AUTO, null, null))
        }
    }

    private fun isStopTimeRemaining(): Boolean = computeRemainingStopSeconds() > 0

    private fun notifyTasksChanged() {
        tasksChanged.value = true
    }

    private fun trackCancelRideTapped(taskActionData: RiderTaskActionData) {

        logEvent(CancelRideButtonTapped(taskActionData.dropoffAddress,
            stopId = taskActionData.taskData?.stopId, trigger = CancelRideTrigger.VERIFY_PAYMENT))
    }

    /**
     * compareAndSet lets only one all-done update take the pending retry. The retry reruns the
     * leave-station click without logging a tap.
     */
    private fun retryLeaveStationIfPending() {
        if (walkOnFlowPending.compareAndSet(true, false)) {
            handleLeaveStationClick(logEvent = false)
        }
    }

    private fun isLeaveStationDialogActive(): Boolean =
        leaveStationDialogType.value?.let { it != StopTaskType.EmptyTasks.INSTANCE } ?: false

    /**
     * While a leave-station dialog is open, it confirms the dialog by itself once the arrived or
     * pending stop has no rider task left in default state.
     */
    private fun maybeAutoConfirmCompleteTasks(stopPointData: StopPointUiData) {
        if (stopPointData.isArrivedOrPending() && !stopPointData.hasRiderTaskInDefaultState() && isLeaveStationDialogActive()) {
            confirmCompleteTasksDialog()
        }
    }

    /**
     * Closes the payment step without acting on the task: it clears the pending action and logs
     * the amount, type and ids.
     */
    fun handlePaymentProcessed(taskActionData: RiderTaskActionData, paymentData: PaymentData) {
        clearTaskActionEvent()
        logEvent(PaymentDialogClosed(paymentData.action.toString(),
            paymentData.amount.toString(),
            paymentData.type,
            taskActionData.hasPaymentUiData(),
            taskActionData.taskData?.rideId,
            taskActionData.taskData?.taskId,
            taskActionData.taskData?.stopId))
    }

    fun onPaymentDialogDisplayed(taskActionData: RiderTaskActionData, paymentData: PaymentData) {
        logEvent(PaymentDialogDisplayed(paymentData.action.toString(),
            paymentData.amount.toString(),
            paymentData.type,
            taskActionData.hasPaymentUiData(),
            taskActionData.taskData?.rideId,
            taskActionData.taskData?.taskId,
            taskActionData.taskData?.stopId))
    }

    /**
     * The pending action is cleared before the task action runs. onTaskAction then ends any
     * walk-on payment and refreshes the tasks.
     */
    fun confirmPaymentDialog(taskActionData: RiderTaskActionData, paymentData: PaymentData) {
        clearTaskActionEvent()
        onTaskAction(taskActionData)

        logEvent(PaymentDialogConfirmed(paymentData.action.toString(),
            paymentData.amount.toString(),
            paymentData.type,
            taskActionData.hasPaymentUiData(),
            taskActionData.taskData?.rideId,
            taskActionData.taskData?.taskId,
            taskActionData.taskData?.stopId))
    }

    /**
     * An action with payment UI data asks first whether to cancel the walk-on ride. Other actions
     * are treated as already processed.
     */
    fun handlePaymentDialog(taskActionData: RiderTaskActionData, paymentData: PaymentData) {
        if (taskActionData.hasPaymentUiData()) {
            paymentDialogData.value = ShowCancelWalkOnRideConfirmationData(taskActionData, paymentData)
            trackCancelRideTapped(taskActionData)
        } else {
            handlePaymentProcessed(taskActionData, paymentData)
        }
    }

    private fun clearTaskActionEvent() {
        taskActionEvent.value = null
    }

    /**
     * Actions without payment data run at once, and so do AUTO_CHARGE ones. Any other payment
     * action is published for the UI to show a payment dialog.
     */
    private fun handleTaskAction(taskActionData: RiderTaskActionData) {
        val paymentData = (taskActionData.taskData?.currentPaymentData)

        if (paymentData != null) {
            when (paymentData.action) {
                PaymentAction.AUTO_CHARGE -> onTaskAction(taskActionData)
                else -> taskActionEvent.value = taskActionData
            }
            return
        }
        onTaskAction(taskActionData)
    }

    /**
     * Picks the prompt from the stop's task counts. For example, 2 pickups and 1 dropoff give the
     * combined prompt, pickups alone give the no-show prompt, and a stop with neither gives
     * EmptyTasks.
     */
    private fun showLeaveStationDialogFor(stopPoint: StopPointUiData) {
        val hasPickup = stopPoint.tasksAmount.hasPickup()
        val hasDropoff = stopPoint.tasksAmount.hasDropoff()

        val dialogAction = when {
            hasPickup && hasDropoff -> buildPickupAndDropoffDialogAction(
                stopPoint.tasksAmount.getPickupAmount(), stopPoint.tasksAmount.getDropoffAmount()
            )
            hasPickup -> buildPickupDialogAction(stopPoint.tasksAmount.getPickupAmount())
            hasDropoff -> buildDropoffDialogAction(stopPoint.tasksAmount.getDropoffAmount())
            else -> StopTaskType.EmptyTasks.INSTANCE
        }

        showCompleteTasksDialog(stopPoint.id, dialogAction)
    }

    private fun buildPickupAndDropoffDialogAction(pickupAmount: Int, dropoffAmount: Int): StopPrompt.PickupAndDropoffPrompt {
        val pickupTitle = getPickupDialogTitle(pickupAmount)
        val dropoffTitle = getDropoffDialogTitle(dropoffAmount)
        // The two plural titles are joined with the localized "and", for example the pickup title,
        // "and", then the dropoff title.
        val title = pickupTitle + " " + getString(R.string.and) + " " + dropoffTitle
        val message = context.getString(R.string.leave_early_with_pickup_and_dropoff_action_dialog_message)
        val button = context.getString(R.string.confirm_leave_station)
        return StopPrompt.PickupAndDropoffPrompt(title, R.drawable.ic_leave_station, message, button)
    }

    private fun getDropoffDialogTitle(dropoffAmount: Int): String {
        return getPluralString(R.plurals.leave_early_with_dropoff_action_dialog_title, dropoffAmount, dropoffAmount)
    }

    private fun buildDropoffDialogAction(dropoffAmount: Int): StopPrompt.DropoffPrompt {
        val title = getDropoffDialogTitle(dropoffAmount)
        // The dropoff count fills the message's format argument.
        val message = String.format(context.getString(R.string.leave_early_with_dropoff_action_dialog_message), dropoffAmount)
        val button = context.getString(R.string.dropoff)
        return StopPrompt.DropoffPrompt(title, R.drawable.ic_leave_station_dropoff, message, button)
    }

    private fun getPickupDialogTitle(pickupAmount: Int): String {
        return getPluralString(R.plurals.leave_early_with_pickup_action_dialog_title, pickupAmount, pickupAmount)
    }

    private fun buildPickupDialogAction(pickupAmount: Int): StopPrompt.PickupPrompt {
        val title = getPickupDialogTitle(pickupAmount)
        val message = context.getString(R.string.leave_early_with_pickup_action_dialog_message)
        val button = context.getString(R.string.confirm_no_show)
        return StopPrompt.PickupPrompt(title, R.drawable.ic_no_show_reason, message, button)
    }

    private fun showCompleteTasksDialog(stopId: String, dialogActionType: StopTaskType) {
        leaveStationDialogType.value = dialogActionType

        logEvent(CompleteTasksBeforeLeaveDialogDisplayed(stopId, dialogActionType.name))
    }

    /**
     * Nothing happens without stop data. A stop with tasks that are not all done goes to the
     * early-leave path. Otherwise a running timer, under a config that needs a reason and has
     * reasons listed, asks for a reason by emitting the stop id; in every other case the parent's
     * leave-station flow runs.
     */
    private fun handleLeaveStationClick(trigger: LeaveStationButtonTrigger = LeaveStationButtonTrigger.MAIN,
                                        logEvent: Boolean = true) {
        stopPointData.value?.let { stopPointUiData ->
            if (logEvent) {
                logEvent(LeaveStationButtonTapped(stopPointUiData.id, trigger, wasImHereTapped()))
            }

            val leaveStationConfig = ViaDriverApp.getConfigManager().cityConfig.features.ride.leaveStation
            val isLeaveStationEarly = stopPointUiData.tasksAmount.hasAny() && !stopPointUiData.areAllTasksDone()

            if (isLeaveStationEarly) {
                handleLeaveStationEarly(stopPointUiData)
            } else {
                val hasActiveTimer = stopTimerUiData?.timerState == StopTimerState.TIMER_RUNNING && leaveStationConfig.earlyLeaveTolerance.needReason

                if (hasActiveTimer && !leaveStationConfig.getEarlyLeaveStationNonEmptyReasons().isNullOrEmpty()) {
                    leaveStationMessage.value = stopPointUiData.id
                } else {
                    showLeaveStation(stopPointUiData.id)
                }
            }
        }
    }

    /**
     * The city setting decides between the leave-anyway prompt built from the task counts and a
     * plain complete-tasks dialog.
     */
    private fun handleLeaveStationEarly(stopPoint: StopPointUiData) {
        val allowLeaveStationEarlyWithTasks = ViaDriverApp.getConfigManager().cityConfig.features.ride.leaveStation.allowLeaveStationEarlyWithTasks

        if (allowLeaveStationEarlyWithTasks) {
            showLeaveStationDialogFor(stopPoint)
        } else if (!allowLeaveStationEarlyWithTasks) {
            showCompleteTasksDialog(stopPoint.id, StopTaskType.CompleteTasks.INSTANCE)
        }
    }

    private fun finishCompleteTasksDialog() {
        dismissCompleteTasksDialog()
        completeTasksEvent.call()
    }

    /**
     * Recomputes the scanner, rider-counter and walk-on button flags. Without planned arrival the
     * leave-station button is forced off. Counter and walk-on buttons never show together because
     * the flow has one value. When timer data exists, the leave-station flag is then recomputed
     * from the timer. With no stored visibility, the copies are null and
     * updateActionButtonsVisibility stores the defaults.
     */
    private fun updateStopActionButtons(stopPointData: StopPointUiData) {
        val isOpenScannerButtonVisible =
            ViaDriverApp.getConfigManager().cityConfig.features.ride.performingTasks.qrScanning.phoneScanningEnabled && stopPointData.hasRiderTaskInDefaultState() && stopPointData.isArrivedOrPending()
        val addRider = ViaDriverApp.getConfigManager().cityConfig.features.ride.addRider
        val areRidersCountersWithoutScannerVisible =
            stopPointData.canAddRider() && addRider.flow == AddRiderFlow.RIDER_COUNTER
        val isAddWalkOnButtonVisible =
            stopPointData.canAddRider() && addRider.flow == AddRiderFlow.WALK_ON_BOOKING

        var updatedActionButtonsVisibility = if (stopPointData.isUsingPlannedArrival()) {
            actionButtonsVisibility.value?.let {
                it.copy(it.moreOptionsButtonVisible, it.leaveStationButtonVisible, areRidersCountersWithoutScannerVisible,
                    isAddWalkOnButtonVisible, isOpenScannerButtonVisible)
            }
        } else {
            actionButtonsVisibility.value?.let {
                it.copy(it.moreOptionsButtonVisible, false, areRidersCountersWithoutScannerVisible,
                    isAddWalkOnButtonVisible, isOpenScannerButtonVisible)
            }
        }

        stopTimerUiData?.let {
            updateLeaveStationButtonVisibility(it, updatedActionButtonsVisibility)
        } ?: updateActionButtonsVisibility(updatedActionButtonsVisibility)
    }

    /**
     * Leave station is available only with timer data whose timer is visible for a stop that is
     * the last point; otherwise it is false.
     */
    private fun updateLeaveStationAvailability() {
        val stopTimerData = stopTimerUiData
        val stopPoint = stopPointData.value

        val isLeaveStationAvailable = stopTimerData != null && stopTimerData.isStopTimerVisible && stopPoint != null && stopPoint.isLastPoint()
        leaveStationAvailable.value = isLeaveStationAvailable
    }

    private fun showTaskInfoFragment(taskData: RiderTaskUiData, isAutomatic: Boolean = false) {
        // The threshold flag is read from the stop data at the time of the call, so the event
        // keeps the value from that moment.
        taskInfoScreenData.value = TaskInfoScreenData(taskData, currentStopId, isAutomatic, stopPointData.value?.isInsideAdvancedDriverCallRiderThreshold)
    }

    private fun trackCancelRidePopUpDisplay(taskActionData: RiderTaskActionData) {

        logEvent(CancelRidePopUpDisplay(taskActionData.dropoffAddress,
            taskActionData.hasPaymentUiData(),
            taskActionData.taskData?.stopId))
    }

    private fun trackCancelRidePopUpConfirmed(taskActionData: RiderTaskActionData) {

        logEvent(CancelRidePopUpConfirmed(taskActionData.dropoffAddress,
            stopId = taskActionData.taskData?.stopId))
    }

    private fun trackCancelRidePopUpDeclined(taskActionData: RiderTaskActionData) {

        logEvent(CancelRidePopUpDeclined(taskActionData.dropoffAddress,
            stopId = taskActionData.taskData?.stopId))
    }

    /**
     * A null total is ignored. The title is written only when its text changes, which avoids
     * re-emitting the same string.
     */
    fun setAddRiderTitle(totalNumber: Int?) {

        totalNumber?.let { total ->
            val title = when (ViaDriverApp.getConfigManager().cityConfig.features.ride.addRider.flow) {
                AddRiderFlow.RIDER_COUNTER -> getFormattedString(R.string.rider_counter_title_with_number, total)
                AddRiderFlow.WALK_ON_BOOKING -> getString(R.string.add_rider)
            }

            if (addRiderTitle.value != title) {
                addRiderTitle.value = title
            }
        }
    }

    /**
     * More options shows only with items and an active stop; null activity counts as inactive.
     * Scanner visibility is recomputed here too, and any stored timer data then settles the
     * leave-station flag.
     */
    private fun updateMoreOptionsState() {
        val haveMoreOptions = moreOptions.isNotEmpty()
        val isMoreOptionsButtonVisible =
            haveMoreOptions && stopPointActive.value == true

        val canScanRiderIdentifiers =
            ViaDriverApp.getConfigManager().cityConfig.features.ride.performingTasks.qrScanning.phoneScanningEnabled &&
                stopPointData.value?.hasRiderTaskInDefaultState() == true && stopPointData.value?.isArrivedOrPending() == true

        var buttonsVisibility = actionButtonsVisibility.value?.let {
            it.copy(isMoreOptionsButtonVisible, it.leaveStationButtonVisible, it.riderCounterButtonVisible,
                it.addWalkOnButtonVisible, canScanRiderIdentifiers)
        }

        stopTimerUiData?.let {
            updateLeaveStationButtonVisibility(it, buttonsVisibility)
        } ?: updateActionButtonsVisibility(buttonsVisibility)
    }

    /**
     * Shows the leave-station button only for stops using planned arrival whose timer is not
     * running, and only when LEAVE_STATION is not already a more-options item. Example: planned
     * arrival, timer stopped and no such item gives true; the same case with the timer running
     * gives false.
     */
    private fun updateLeaveStationButtonVisibility(stopTimerUiData: StopTimerUiData?,
                                                   buttonsVisibility: ActionButtonsVisibility? = null) {
        val hasLeaveStationOption = moreOptions.contains(MoreOptionsItem.LEAVE_STATION)

        val isGreenDotOrTwoDotStyle =
            stopPointData.value?.isUsingPlannedArrival() == true && stopTimerUiData?.timerState != StopTimerState.TIMER_RUNNING

        val shouldShowLeaveStation = isGreenDotOrTwoDotStyle && !hasLeaveStationOption

        updateActionButtonsVisibility(
            (buttonsVisibility ?: actionButtonsVisibility.value)?.let {
                it.copy(it.moreOptionsButtonVisible, shouldShowLeaveStation, it.riderCounterButtonVisible,
                    it.addWalkOnButtonVisible, it.openScannerButtonVisible)
            }
        )
    }

    /**
     * Writes only on change, storing defaults in place of null. It logs the display event only
     * once every flag is known and at least one button is visible.
     */
    private fun updateActionButtonsVisibility(newActionButtonsVisibility: ActionButtonsVisibility?) {
        if (newActionButtonsVisibility != actionButtonsVisibility.value) {
            actionButtonsVisibility.value = newActionButtonsVisibility ?: ActionButtonsVisibility()

            Timber.d("updateActionButtonsVisibility = $newActionButtonsVisibility")

            newActionButtonsVisibility?.let {
                if (it.isAllVisibilitiesKnown() && it.isAnyButtonVisible()) {
                    logEvent(StopPointActionsButtonDisplay(stopPointData.value?.id,
                        it.openScannerButtonVisible == true,
                        it.moreOptionsButtonVisible == true,
                        it.leaveStationButtonVisible == true,
                        it.riderCounterButtonVisible == true,
                        it.addWalkOnButtonVisible == true))
                }
            }
        }
    }

    /**
     * Early no-show restricts the reasons to those flagged eligible; the dialog data pairs the
     * task with that list.
     */
    private fun showNoShowReasons(taskData: RiderTaskUiData, isEarlyNoShow: Boolean) {
        val reasons = buildReasonItems(isEarlyNoShow)

        noShowReasonDialog.value = NoShowReasonDialogData(taskData, reasons)
        logEvent(NoShowReasonDisplayed(taskData.stopId, taskData.taskId))
    }

    /**
     * Builds one item per configured reason whose localized message is not blank; blank ones are
     * dropped. Eligibility keeps the reason's early flag only during early no-show.
     */
    private fun buildReasonItems(isEarlyNoShow: Boolean): ArrayList<ReasonWrapper> {
        val items = ArrayList<ReasonWrapper>()

        ViaDriverApp.getConfigManager().cityConfig.features.ride.noShow.reason.reasonsItems.forEach { (id, itemMessage, isEligibleForEarlyNoShow) ->
            var isEligible = isEligibleForEarlyNoShow
            val message = StringUtils.getLocalizedStringByName(itemMessage, "")

            if (!StringUtils.isBlank(message)) {
                // Outside the early no-show window every reason can be picked
                if (!isEarlyNoShow) {
                    isEligible = true
                }
                items.add(ReasonWrapper(id, message, isEligible))
            }
        }
        return items
    }

    fun getActionButtonsVisibility(): LiveData<ActionButtonsVisibility> {
        return actionButtonsVisibility
    }

    fun getAddRiderTitle(): LiveData<String> = addRiderTitle

    /**
     * Replaces the state with a fresh default object, so copies made in the update methods start
     * from it.
     */
    private fun resetActionButtonsVisibility() {
        actionButtonsVisibility.value = ActionButtonsVisibility()
    }
}

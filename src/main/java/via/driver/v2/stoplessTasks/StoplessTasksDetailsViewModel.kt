/*
 * Builds the stopless tasks list and its search, undo and auto-close behaviour, and exposes the
 * list filtered by the driver's search text. updateStops turns incoming rider task data into UI
 * data, pairs it with groupRiderTasks, and rebuilds tasksItems as waiting-for-pickup, boarded and
 * dropped-off sections, each under a header, followed by an add-rider button. filteredItems
 * re-filters whenever tasksItems or searchQuery changes, and the view reads it through taskItems.
 * Taps are logged as analytics events and become StopAction lists on stopOperations. Two coroutine
 * loops in viewModelScope drive the auto-close event and the periodic check of tasks waiting out
 * their undo window.
 */
package via.driver.v2.stoplessTasks

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.LocaleHelper
import via.driver.device.SingleLiveEvent
import via.driver.v2.analytics.events.NoResultsOnSearchBar
import via.driver.v2.analytics.events.OpenScannerButtonTapped
import via.driver.v2.analytics.events.Screen
import via.driver.v2.analytics.events.SearchBarCleared
import via.driver.v2.analytics.events.SearchBarClosed
import via.driver.v2.analytics.events.SearchBarOpened
import via.driver.v2.analytics.events.TaskItemMenuClose
import via.driver.v2.analytics.events.TaskItemMenuDisplay
import via.driver.v2.analytics.events.TaskItemTapped
import via.driver.v2.analytics.events.TaskMenuCloseTrigger
import via.driver.v2.analytics.events.TasksDoButtonTapped
import via.driver.v2.analytics.events.TasksPuButtonTapped
import via.driver.v2.analytics.events.TasksUndoButtonTapped
import via.driver.v2.analytics.TaskFinderKt.findStoplessTask
import via.driver.v2.analytics.logEvent
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.plan.groupRiderTasks
import via.driver.v2.plan.PlanUpdate.StoplessTasksUpdateData
import via.driver.v2.plan.RiderTasksPair
import via.driver.v2.stoplessTasks.StoplessTaskItem.ButtonsDataItem
import via.driver.v2.stoplessTasks.StoplessTaskItem.HeaderDataItem
import via.driver.v2.stoplessTasks.StoplessTaskItem.TaskDataItem
import via.driver.viewmodel.stops.RiderTaskActionData
import via.driver.viewmodel.stops.RiderTaskData
import via.driver.viewmodel.stops.StopAction
import via.driver.viewmodel.stops.StopPointData
import via.driver.viewmodel.stops.StopPointViewModel
import via.driver.viewmodel.stops.StopPointViewModel.SuccessfulScanData
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData
import via.driver.viewmodel.stops.StopTask
import via.driver.viewmodel.stops.ToggleCounter
import via.viavan.driver.R

class StoplessTasksDetailsViewModel(application: Application) : ResourceViewModel(application) {
	/**
	 * Read once at construction from city config and converted from seconds to milliseconds, so 30
	 * becomes 30000.
	 */
	private val autoCloseDelayMillis = TimeUnit.SECONDS.toMillis(
		ViaDriverApp.getConfigManager().cityConfig.features.ride.stoplessTasks
			.autoCloseTasksAfterNoActionInSeconds.toLong()
	)

	/**
	 * Full, unfiltered list. Every write here re-runs filterTasks through the filteredItems source
	 * added in init.
	 */
	val tasksItems = MutableLiveData<List<StoplessTaskItem>>()
	/**
	 * Written only by filterTasks; this is what the screen shows.
	 */
	private val filteredItems = MediatorLiveData<List<StoplessTaskItem>>()

	/**
	 * Starts enabled; markUndoHandled switches it off.
	 */
	private val _skeletonState = MutableLiveData(ToggleCounter(true, R.raw.skeleton_task_list))
	val skeletonState: LiveData<ToggleCounter> get() = _skeletonState

	private val _autoCloseEvent = SingleLiveEvent<Void>()
	val autoCloseEvent: SingleLiveEvent<Void> get() = _autoCloseEvent

	private val _stopOperations = SingleLiveEvent<List<StopAction>>()
	val stopOperations: SingleLiveEvent<List<StopAction>> get() = _stopOperations

	private val _searchBarVisible = MutableLiveData<Boolean>()
	val searchBarVisible: LiveData<Boolean> get() = _searchBarVisible

	/**
	 * Holds the no-results message rather than the query; it is empty whenever matches exist or
	 * the bar is closed.
	 */
	private val searchBarText = MutableLiveData<String>()
	val searchText: LiveData<String> get() = searchBarText

	private val _searchOpened = MutableLiveData<Boolean>()

	private val _resetSearchEvent = SingleLiveEvent<Boolean>()
	val resetSearchEvent: SingleLiveEvent<Boolean> get() = _resetSearchEvent

	private val _searchClearEvent = SingleLiveEvent<Boolean>()
	val searchClearEvent: SingleLiveEvent<Boolean> get() = _searchClearEvent

	/**
	 * Set by enterSearchMode and exitSearchMode and read through isSearchMode. It is separate from
	 * onSearchMode, which decides what onSearchDismissed does.
	 */
	private var searchMode = false
	private var autoCloseJob: Job? = null
	private var onSearchMode = false
	private var currentStopId: String? = null
	/**
	 * Null or empty means no filter is applied.
	 */
	private val searchQuery = MutableLiveData<String?>()
	/**
	 * Written with postValue by scheduleUndo and clearUndoState, so the new value reaches
	 * observers on a later main-thread dispatch.
	 */
	private val undoTaskState = MutableLiveData<SuccessfulScanData?>()
	/**
	 * Kept true only while the query is non-empty and the search bar is open.
	 */
	private val searchEnabled = MediatorLiveData<Boolean>()

	/**
	 * Returns null after the undo window expires and clears the stored state.
	 * Otherwise returns the current undoTaskState.
	 */
	private val _expiringUndoState = Transformations.map(undoTaskState) { scanData ->
		if (scanData == null) return@map null

		// A missing validUntil is treated as now. The strict check below then fails, so such data
		// is cleared at once.
		val validUntil = scanData.validUntil ?: System.currentTimeMillis()
		if (System.currentTimeMillis() < validUntil) {
			scanData
		} else {
			// Posts null, so this map runs again later and emits null a second time.
			clearUndoState()
			null
		}
	}

	val expiringUndoState: LiveData<SuccessfulScanData?> get() = _expiringUndoState

	private fun updateSearchEnabledState() {
		val hasFilter = !searchQuery.value.isNullOrEmpty()
		val searchOpened = _searchOpened.value ?: false
		searchEnabled.value = hasFilter && searchOpened
	}

	private val _scannerOpen = MutableLiveData<Boolean>()
	val scannerOpen: LiveData<Boolean> get() = _scannerOpen

	val searchOpened: LiveData<Boolean> get() = _searchOpened

	private val _scannerButtonState = buildScannerState()
	val scannerButtonState: StoplessTasksTitleUiData get() = _scannerButtonState

	val taskItems: LiveData<List<StoplessTaskItem>> get() = filteredItems

	val isSearchMode: Boolean get() = searchMode

	/**
	 * Initial values are set before the sources are attached, so the first filter pass sees an
	 * empty message and a closed bar.
	 */
	init {
		searchBarText.setValue("")
		_searchOpened.setValue(false)

		// A query change re-filters and recomputes searchEnabled. A list change re-filters using
		// whatever query is current.
		filteredItems.addSource(searchQuery) { text ->
			filterTasks(text)
			updateSearchEnabledState()
		}
		filteredItems.addSource(tasksItems) {
			filterTasks(searchQuery.value)
		}
		searchEnabled.addSource(_searchOpened) {
			updateSearchEnabledState()
		}
	}

	/**
	 * Called on each undo tick. When tasksItems has no value the polling loop is cancelled. A list
	 * with no pending-undo items simply does nothing this tick.
	 */
	private fun undoPendingTasks() {
		val pendingUndoTasks = tasksItems.value
			?.filterIsInstance<TaskDataItem>()
			?.filter { it.taskData?.state is StopTask.TaskStatus2.PendingActionUndo }
			?: run { cancelUndoTimer(); return }

		val currentTs = System.currentTimeMillis()
		pendingUndoTasks.forEach { item ->
			val state = item.taskData?.state as StopTask.TaskStatus2.PendingActionUndo
			handlePendingUndo(state, item.taskData, currentTs)
		}
	}

	/**
	 * Acts only after the undo window has passed: with endTsMillis 10000, a tick at 9999 returns
	 * and a tick at 10001 emits the end action. For a drop-off task it also ends the matching
	 * pickup task, and both actions go out in one list.
	 */
	private fun handlePendingUndo(
		state: StopTask.TaskStatus2.PendingActionUndo,
		taskUiData: RiderTaskUiData?,
		currentTs: Long
	) {
		if (state.endTsMillis >= currentTs) return

		val isPickupTask = taskUiData?.isPickup() == true
		// Only non-pickup tasks look for a partner: the first pickup item with the same rider
		// target.
		val comratTask = if (isPickupTask) null
		else tasksItems.value?.firstNotNullOfOrNull { item ->
			item.takeIf { it is TaskDataItem && it.taskData?.isPickup() == true && it.isSameTaskTarget(taskUiData) }
				as? TaskDataItem
		}

		val stopTaskActionEnd = mutableListOf<StopAction>(
			StopAction.PickupDropOffActionEnd(taskUiData?.taskId, taskUiData?.stopId)
		)

		if (comratTask?.taskData != null) {
			stopTaskActionEnd.add(
				StopAction.PickupDropOffActionEnd(
					comratTask.taskData.taskId,
					comratTask.taskData.stopId
				)
			)
		}
		_stopOperations.value = stopTaskActionEnd
	}

	/**
	 * Compares by riderExternalId when the given task has one, otherwise by qrCode.
	 */
	private fun TaskDataItem.isSameTaskTarget(task: RiderTaskUiData?): Boolean =
		if (task?.riderExternalId != null) task.riderExternalId == this.taskData?.riderExternalId
		else task?.qrCode == this.taskData?.qrCode

	private fun cancelUndoTimer() {
		undoTimerJob?.cancel()
		undoTimerJob = null
	}

	/**
	 * hadTasksBefore is taken before filteredItems is overwritten, so updateEmptyState can tell
	 * that results went from some to none. An empty query shows the full list, and a missing list
	 * shows an empty one.
	 */
	private fun filterTasks(text: String?) {
		val hadTasksBefore =
			filteredItems.value?.any { it is TaskDataItem } ?: false

		val newItems = if (text.isNullOrEmpty()) {
			tasksItems.value
		} else {
			// The item fields and the query are both lowercased, so matching ignores case.
			tasksItems.value?.filter { item -> isItemMatchSearchText(item, text) }
				?.map { item ->
					when {
						// The add-rider button is replaced by a copy whose text is rebuilt from
						// the current query, so its label follows what the driver typed.
						item is ButtonsDataItem && item.type == StoplessTaskType.ADD_RIDER ->
							ButtonsDataItem.`copy$default`(item, null, false, addRiderButtonText(), null, 11, null)
						else -> item
					}
				}
		}

		filteredItems.value = newItems ?: emptyList()

		updateEmptyState(
			hasFilteredTasks = filteredItems.value?.any { it is TaskDataItem } == true,
			hadTasksBefore = hadTasksBefore,
			text = text.orEmpty()
		)
	}

	/**
	 * Buttons always match, so add-rider stays visible. Headers never match, so a filtered list
	 * has no section headers. Matching uses the title, falling back to the drop-off data; for
	 * example, "Ab" matches the title "Gabe".
	 */
	private fun isItemMatchSearchText(item: StoplessTaskItem, text: String): Boolean {
		if (item is ButtonsDataItem) return true
		if (item !is TaskDataItem) return false

		val locale = LocaleHelper.currentLocale()
		val title = item.taskData?.title ?: item.dropoffData?.title
		val riderExternalId = item.taskData?.riderExternalId ?: item.dropoffData?.riderExternalId
		val query = text.lowercase(locale)
		return title?.lowercase(locale)?.contains(query) == true
				|| riderExternalId?.lowercase(locale)?.contains(query) == true
	}

	/**
	 * An empty query gives the generic prompt. Otherwise the query is quoted and inserted, so
	 * "ana" becomes 'ana' in the add_rider_search_button string.
	 */
	private fun addRiderButtonText(): String {
		val query = searchQuery.value
		return if (query.isNullOrEmpty()) {
			context.getString(R.string.type_student_id_menu_item_text)
		} else {
			val formattedQuery = "'$query'"
			String.format(context.getString(R.string.add_rider_search_button), formattedQuery)
		}
	}

	fun setSearchText(searchText: String) {
		searchQuery.value = searchText
	}

	/**
	 * NoResultsOnSearchBar is logged only on the change from some tasks to none. Typing "a" with
	 * matches and then "az" with none logs once; typing "azz" next does not log again, because
	 * hadTasksBefore is now false.
	 */
	private fun updateEmptyState(
		hasFilteredTasks: Boolean,
		hadTasksBefore: Boolean,
		text: String
	) {
		if (!hasFilteredTasks && hadTasksBefore) {
			logEvent(NoResultsOnSearchBar)
		}

		searchBarText.value = when {
			hasFilteredTasks -> ""
			text.isEmpty() -> context.getString(R.string.line_selection_no_results_found)
			else -> context.getString(R.string.line_selection_no_results_found_for, text)
		}
	}

	/**
	 * The auto-close countdown starts only when the search was opened automatically.
	 */
	fun enterSearchMode(isAutoOpen: Boolean) {
		searchMode = true
		if (isAutoOpen) startAutoCloseTimer()
	}

	/**
	 * Closing the bar clears the query, which brings back the full list through the mediator; then
	 * the countdown stops and open item menus collapse.
	 */
	fun exitSearchMode() {
		searchMode = false
		closeSearchBar()
		cancelAutoCloseTimer()
		clearAllHighlights()
	}

	/**
	 * Mutates the same ToggleCounter and sets it back so observers are notified of the change.
	 */
	fun markUndoHandled() {
		_skeletonState.value?.let {
			it.setEnabled(false)
			_skeletonState.value = it
		}
	}

	fun createSearchActions(): AddRiderClickHandler =
		AddRiderClickHandler { resetSearchEvent.call() }

	/**
	 * The undo button emits UndoAction. The action button logs a pickup or drop-off event with the
	 * query length, which is null when there is no query, then starts a manual action. An item tap
	 * toggles that item's menu.
	 */
	fun createTaskItemListeners(): StoplessTasksListeners {
		val onUndoTapped: (RiderTaskUiData) -> Unit = { taskData ->
			logEvent(TasksUndoButtonTapped(taskData.stopId, taskData.taskId))
			stopOperations.value = listOf(StopAction.UndoAction(taskData.taskId))
		}
		val onActionTapped: (RiderTaskUiData) -> Unit = { taskData ->
			val event: BaseAnalyticsEvent = if (taskData.isPickup()) {
				TasksPuButtonTapped(
					taskData.stopId,
					taskData.taskId,
					Screen.STOPLESS_TASKS_DETAILS,
					0.0,
					searchQuery.value?.length
				)
			} else {
				TasksDoButtonTapped(
					taskData.rideId,
					taskData.stopId,
					taskData.taskId,
					Screen.STOPLESS_TASKS_DETAILS,
					searchQuery.value?.length
				)
			}
			logEvent(event)
			onTaskAction(RiderTaskActionData(taskData, IdentifierType.MANUAL_ACTION, null, null))
		}
		val onItemTapped: (TaskDataItem) -> Unit = { taskData ->
			logEvent(TaskItemTapped(taskData.title, taskData.description))
			toggleTaskMenu(taskData)
		}
		return StoplessTasksListeners(onActionTapped, onUndoTapped, onItemTapped)
	}

	/**
	 * Holds the undo polling loop started by updateUndoTimer; it is null after cancelUndoTimer.
	 */
	private var undoTimerJob: Job? = null

	private fun createActionItem(
		buttonType: StoplessTaskType,
		buttonText: String,
		buttonIcon: Int
	) = ButtonsDataItem(buttonType, true, buttonText, buttonIcon)

	/**
	 * Emits autoCloseEvent every autoCloseDelayMillis until cancelled; with 30000 that is at 30 s,
	 * 60 s and so on.
	 */
	private fun startAutoCloseTimer() {
		autoCloseJob = viewModelScope.launch {
			while (true) {
				delay(autoCloseDelayMillis)
				_autoCloseEvent.call()
			}
		}
	}

	private fun cancelAutoCloseTimer() {
		autoCloseJob?.cancel()
		autoCloseJob = null
	}

	/**
	 * Resets the countdown only when a loop is already running, so actions never start auto-close
	 * that was not enabled.
	 */
	private fun extendAutoCloseIfActive() {
		val job = autoCloseJob ?: return
		if (job.isActive) {
			restartAutoClose()
		}
	}

	private fun onTaskAction(taskActionData: RiderTaskActionData) {
		performTaskAction(taskActionData)
	}

	/**
	 * Emits PickupDropOffActionStart only when there is task data, but resets the auto-close
	 * countdown in either case.
	 */
	private fun performTaskAction(taskAction: RiderTaskActionData) {
		taskAction.taskData?.let {
			val stopTaskAction = StopAction.PickupDropOffActionStart(
				it.taskId,
				taskAction.identifierType,
				taskAction.chosenPaymentMethodId
			)
			_stopOperations.setValue(listOf(stopTaskAction))
		}

		extendAutoCloseIfActive()
	}


	/**
	 * Looks the pair up by its pickup task id, then its drop-off id, then "". It returns whether
	 * the existing item has its menu open, so an open menu survives a rebuild.
	 */
	private fun isTaskChecked(task: RiderTasksPair): Boolean {
		val taskId = task.pickupTask?.taskId
			?: task.dropOffTask?.taskId.orEmpty()
		val items = tasksItems.value ?: return false
		return findStoplessTask(items, taskId)?.isExpandedMenuOpen ?: false
	}

	/**
	 * With phone scanning enabled, the title offers to open the scanner, the flag is true and the
	 * colour is primary. Otherwise a plain title, false and grey are used. This is computed once,
	 * at construction.
	 */
	private fun buildScannerState(
		isPhoneScanningEnabled: Boolean =
			ViaDriverApp.getConfigManager().cityConfig.features.ride.performingTasks.qrScanning.phoneScanningEnabled
	) = if (isPhoneScanningEnabled) {
		StoplessTasksTitleUiData(
			context.getString(R.string.stopless_tasks_main_open_scanner_title),
			true,
			ContextCompat.getColor(context, R.color.primary_600)
		)
	} else {
		StoplessTasksTitleUiData(
			context.getString(R.string.stopless_tasks_main_title),
			false,
			ContextCompat.getColor(context, R.color.grey_650)
		)
	}

	/**
	 * Wraps a single task with no drop-off data and its menu closed. A null task gives null, which
	 * the callers drop with mapNotNull.
	 */
	private fun toTaskItem(taskUiData: RiderTaskUiData?, hasMultipleAmmenities: Boolean): TaskDataItem? =
		taskUiData?.let {
			TaskDataItem(
				it,
				null,
				false,
				hasMultipleAmmenities
			)
		}

	/**
	 * A pair counts as boarded when its pickup has not started and its drop-off has, or when its
	 * pickup is in progress and its drop-off has ended. Rows use the drop-off task, so pairs
	 * without one are dropped. The search bar is shown only when this section has rows.
	 */
	private fun buildBoardedStudentItems(
		studentTasks: List<RiderTasksPair>,
		hasMultiple: Boolean
	): List<StoplessTaskItem> {

		val filteredStudentTasks = studentTasks.filter { task ->
			val pickupTask = task.pickupTask
			val dropoffTask = task.dropOffTask
			val isBoarded = if (pickupTask?.isStarted != true && dropoffTask?.isStarted == true) true
			else pickupTask?.isInProgress == true && dropoffTask?.isEnded == true

			isBoarded
		}

		val boardedStudents = filteredStudentTasks
			.mapNotNull { toTaskItem(it.dropOffTask, hasMultiple) }
			.sortedWith(BoardedStudentTaskComparator())

		_searchBarVisible.setValue(boardedStudents.isNotEmpty())

		return withHeader(
			boardedStudents,
			context.getString(R.string.boarded_students_header)
		)
	}

	/**
	 * Empty when the completed-tasks toggle is off. A pair whose drop-off is Processing is always
	 * shown. Otherwise a pair is shown only when neither of its tasks has started. Rows prefer the
	 * drop-off task and fall back to the pickup task.
	 */
	private fun buildDroppedOffItems(
		studentTasks: List<RiderTasksPair>,
		hasMultiple: Boolean
	): List<StoplessTaskItem> {
		if (!CityFeatureToggles.shouldShowCompletedTasks()) return emptyList()

		val filteredStudentTasks = studentTasks.filter { task ->
			val isProcessing =
				task.dropOffTask?.state == StopTask.TaskStatus2.Processing.INSTANCE
			val hasStartedAlready =
				task.pickupTask?.isStarted == true
						|| task.dropOffTask?.isStarted == true

			when {
				isProcessing -> true
				hasStartedAlready -> false
				else -> true
			}
		}

		val droppedOffStudents = filteredStudentTasks
			.mapNotNull { toTaskItem(it.dropOffTask ?: it.pickupTask, hasMultiple) }
			.sortedWith(DroppedOffTaskComparator())

		return withHeader(
			droppedOffStudents,
			context.getString(R.string.dropped_off_header)
		)
	}

	/**
	 * A single enabled button whose label depends on the current query.
	 */
	private fun buildAddRiderItems(): List<StoplessTaskItem> {
		val addRiderAction = createActionItem(
			buttonType = StoplessTaskType.ADD_RIDER,
			buttonText = addRiderButtonText(),
			buttonIcon = R.drawable.ic_add_rider_list_button
		)

		return mutableListOf(addRiderAction)
	}

	/**
	 * A pair is waiting when its pickup exists and has started, and its drop-off has neither ended
	 * nor is Processing. Each row carries both tasks and keeps its menu state through
	 * isTaskChecked.
	 */
	private fun buildWaitingForPickupItems(
		studentTasks: List<RiderTasksPair>,
		hasMultipleAmmenities: Boolean
	): List<StoplessTaskItem> {
		val filteredStudentTasks = studentTasks.filter { task ->
			val pickupTask = task.pickupTask
			val dropoffTask = task.dropOffTask
			pickupTask != null &&
					pickupTask.isStarted &&
					dropoffTask?.isEnded != true &&
					dropoffTask?.state != StopTask.TaskStatus2.Processing.INSTANCE
		}

		val waitingStudents = filteredStudentTasks.map { task ->
			TaskDataItem(
				task.pickupTask,
				task.dropOffTask,
				isTaskChecked(task),
				hasMultipleAmmenities
			)
		}.sortedWith(WaitingForPickupTaskComparator()
		)

		return withHeader(
			waitingStudents,
			context.getString(R.string.waiting_for_pickup_header)
		)
	}

	/**
	 * The expanded state is copied from an existing item with the same id and the same pickup or
	 * drop-off kind, so a rebuild does not collapse open menus. The group icon is used when there
	 * is more than one passenger.
	 */
	private fun toTaskUiData(task: RiderTaskData): RiderTaskUiData {
		val wasExpanded =
			tasksItems.value?.firstNotNullOfOrNull {
				if (it is TaskDataItem && it.taskData?.taskId == task.id && it.taskData?.isPickup() == task.isPickup) {
					return@firstNotNullOfOrNull it.taskData
				}
				null
			}?.isExpandedMenuOpen ?: false

		// The argument compared with currentStopId relies on setCurrentStop having been called
		// before updateStops.
		return RiderTaskUiData(
			task.id,
			task.stopPointId,
			!task.isKnownToUser,
			if (task.numberOfPassengers > 1) R.drawable.ic_task_icon_group else R.drawable.ic_task_icon,
			true,
			task.taskStatus,
			if (task.isPickup) R.string.stop_point_task_hint_pickup else R.string.stop_point_task_hint_dropoff,
			if (task.isPickup) R.drawable.ic_task_pickup_small else R.drawable.ic_task_dropoff_small,
			task.riderName,
			if (task.isPickup) R.drawable.selector_task_pickup else R.drawable.selector_task_dropoff,
			wasExpanded,
			task.riderExternalId,
			task.qrCode,
			task.numberOfPassengers > 0,
			task.isPickup,
			task.numberOfPassengers,
			false,
			false,
			false,
			task.rideId,
			task.bookingWindow,
			task.taskNotes,
			"",
			"",
			task.dropoffAddress,
			task.dropoffSubAddress,
			null,
			false,
			task.currentPaymentData,
			task.availablePaymentMethods,
			false,
			task.riderWasPickedUp,
			null,
			null,
			"",
			task.stopPointId == currentStopId,
			ViaDriverApp.getConfigManager()
				.cityConfig.features.tasksList.displayIsRiderOnCurrentStop
		)
	}

	/**
	 * A null stop clears the id, so no task matches the current stop.
	 */
	fun setCurrentStop(currentStopPoint: StopPointData?) {
		this.currentStopId = currentStopPoint?.id
	}

	private fun toPlanTasks(tasks: List<RiderTaskData>): List<RiderTasksPair> {
		val riderTaskUiDataList = tasks.map { toTaskUiData(it) }
		return groupRiderTasks(riderTaskUiDataList)
	}

	fun updateStops(stopsUpdate: StoplessTasksUpdateData, isSingleTaskRow: Boolean = false) {
		val planTasks = toPlanTasks(stopsUpdate.tasks)
		rebuildTaskList(planTasks, isSingleTaskRow)
	}

	/**
	 * Sections are always in this order: waiting, boarded, dropped off, then add rider. Setting
	 * tasksItems triggers filtering before the undo timer is re-evaluated.
	 */
	private fun rebuildTaskList(
		planTasks: List<RiderTasksPair>,
		hasMultiple: Boolean
	) {
		val newStoplessListDataItems = buildWaitingForPickupItems(planTasks, hasMultiple)
			.plus(buildBoardedStudentItems(planTasks, hasMultiple))
			.plus(buildDroppedOffItems(planTasks, hasMultiple))
			.plus(buildAddRiderItems())

		tasksItems.value = newStoplessListDataItems
		updateUndoTimer(newStoplessListDataItems)
	}

	/**
	 * The deadline is now plus the configured seconds: with 5 s at time 1000 ms, validUntil is
	 * 6000.
	 */
	fun scheduleUndo(data: SuccessfulScanData) {
		val undoTimerEnditme = System.currentTimeMillis() +
			TimeUnit.SECONDS.toMillis(
				ViaDriverApp.getConfigManager().cityConfig.features.tasksList
					.undoTaskTimerInSeconds.toLong()
			)
		undoTaskState.postValue(
			data.copy(
				validUntil = undoTimerEnditme
			)
		)
	}

	fun clearUndoState() {
		undoTaskState.postValue(null)
	}

	/**
	 * Orders rows by task title. compareValues puts null titles first. The three comparators
	 * compare items the same way, and each casts its arguments to TaskDataItem.
	 */
	private inner class DroppedOffTaskComparator<T> : Comparator<T> {
		override fun compare(a: T?, b: T?): Int {
			val nameA = (a as TaskDataItem).taskData?.title
			val nameB = (b as TaskDataItem).taskData?.title
			return compareValues(nameA, nameB)
		}
	}

	private inner class BoardedStudentTaskComparator<T> : Comparator<T> {
		override fun compare(a: T?, b: T?): Int {
			val nameA = (a as TaskDataItem).taskData?.title
			val nameB = (b as TaskDataItem).taskData?.title
			return compareValues(nameA, nameB)
		}
	}

	private inner class WaitingForPickupTaskComparator<T> : Comparator<T> {
		override fun compare(a: T?, b: T?): Int {
			val nameA = (a as TaskDataItem).taskData?.title
			val nameB = (b as TaskDataItem).taskData?.title
			return compareValues(nameA, nameB)
		}
	}

	/**
	 * true also opens the search bar; false only records the flag.
	 */
	fun setSearchMode(isOnSearchMode: Boolean) {
		onSearchMode = isOnSearchMode
		refreshSearchState()
	}

	/**
	 * Writes tasksItems only when a menu was actually closed, so nothing is re-filtered
	 * needlessly.
	 */
	private fun clearAllHighlights() {
		val items = tasksItems.value
		var changed = false
		val updated = items?.map { item ->
			if (item is TaskDataItem && item.isExpandedMenuOpen) {
				changed = true
				TaskDataItem.`copy$default`(item, null, null, false, false, 11, null)
			} else item
		}
		if (changed) tasksItems.setValue(updated)
	}

	/**
	 * The open or close direction comes from the tapped item's own state. Items are matched by
	 * description, so every item sharing it is changed, with one analytics event per changed item.
	 * When nothing matches, the list is left unchanged.
	 */
	private fun toggleTaskMenu(task: TaskDataItem) {
		val shouldOpen = !task.isExpandedMenuOpen
		val currentItems = tasksItems.value ?: return

		val targetItem = currentItems.firstOrNull { item ->
			item is TaskDataItem && item.description == task.description
		} as? TaskDataItem ?: return

		val updatedItems = currentItems.map { item ->
			if (item is TaskDataItem && item.description == targetItem.description && item.isExpandedMenuOpen != shouldOpen) {
				val event = if (shouldOpen) TaskItemMenuDisplay(targetItem.title, targetItem.description)
				else TaskItemMenuClose(
					targetItem.title,
					targetItem.description,
					TaskMenuCloseTrigger.GREY_AREA_TAP
				)
				logEvent(event)
				TaskDataItem.`copy$default`(item, null, null, shouldOpen, false, 11, null)
			} else item
		}

		tasksItems.setValue(updatedItems)
	}

	fun openSearchBar() {
		logEvent(SearchBarOpened)
		_searchOpened.setValue(true)
	}

	fun onOpenScannerTapped() {
		logEvent(OpenScannerButtonTapped)
		_scannerOpen.setValue(true)
	}

	fun onScannerDismissed() {
		_scannerOpen.setValue(false)
	}

	/**
	 * Setting the query to null re-filters to the full list through the mediator. The clear event
	 * then tells observers to reset the field.
	 */
	private fun closeSearchBar() {
		logEvent(SearchBarClosed)
		_searchOpened.setValue(false)
		searchBarText.setValue("")
		searchQuery.setValue(null)
		_searchClearEvent.call()
	}

	/**
	 * Logs and notifies observers, but does not change searchQuery itself.
	 */
	fun onSearchCleared() {
		logEvent(SearchBarCleared)
		_searchClearEvent.call()
	}

	/**
	 * In search mode, dismissing the search closes the whole screen through autoCloseEvent.
	 * Otherwise only the bar closes.
	 */
	fun onSearchDismissed() {
		if (onSearchMode) {
			fireAutoCloseEvent()
		} else {
			closeSearchBar()
		}
	}

	fun onResumeRefresh() {
		extendAutoCloseIfActive()
	}

	/**
	 * Cancelling before starting keeps a single countdown loop alive.
	 */
	private fun restartAutoClose() {
		cancelAutoCloseTimer()
		startAutoCloseTimer()
	}

	fun fireAutoCloseEvent() {
		_autoCloseEvent.call()
	}

	private fun refreshSearchState() {
		if (onSearchMode) {
			openSearchBar()
		}
	}

	/**
	 * Polling runs while any task item's state is neither Ready nor Processing, a null state
	 * included. An active loop is reused rather than duplicated. When no item qualifies, the loop
	 * is cancelled.
	 */
	private fun updateUndoTimer(
		tasksDataItems: List<StoplessTaskItem>
	) {
		val shouldStartUndoTimer = tasksDataItems
			.filterIsInstance<TaskDataItem>()
			.map { it.taskData }
			.any {
				when (it?.state) {
					is StopTask.TaskStatus2.Ready, is StopTask.TaskStatus2.Processing -> false
					else -> true
				}
			}

		if (shouldStartUndoTimer) {
			if (undoTimerJob?.isActive != true) {
				undoTimerJob = viewModelScope.launch {
					while (true) {
						delay(StopPointViewModel.undoTimerTickMillis)
						undoPendingTasks()
					}
				}
			}
		} else {
			cancelUndoTimer()
		}
	}

	/**
	 * An empty section yields nothing, not even its header. Otherwise the header comes first and
	 * the items follow, cast to TaskDataItem.
	 */
	private fun <T> withHeader(items: List<T>, headerText: String): List<StoplessTaskItem> {
		if (items.isEmpty()) return emptyList()
		return mutableListOf<StoplessTaskItem>(createHeaderItem(headerText)).apply {
			addAll(items as List<TaskDataItem>)
		}
	}

	private fun createHeaderItem(header: String) = HeaderDataItem(header)
}

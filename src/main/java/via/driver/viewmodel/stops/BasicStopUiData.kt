/*
 * Holds the display data for one stop point and derives from it, with city configuration read once
 * per instance, the stop's label, ETA and time text. getTaskState turns task counts and flags into
 * a StopLabel, which drives navigability, the break and task labels, and the lazily built
 * stopConfig. The time-text checks call each other in a cycle (shouldShowTimeText through
 * isEtaShown and back). The cycle ends only because each path is guarded by a different
 * displayTimeState. equals and hashCode compare these derived display values rather than the raw
 * fields.
 */
package via.driver.viewmodel.stops

import com.pelvevan.mapprovider.data.GeoPoint
import java.io.Serializable
import java.util.concurrent.TimeUnit
import via.driver.general.ViaDriverApp
import via.driver.location.TimeUtils
import via.driver.network.response.config.features.Timeliness
import via.driver.v2.stops.label.TimelinessData
import via.driver.v2.model.PointState
import via.viavan.driver.R

open class BasicStopUiData(
        open val id: String,
        open val location: GeoPoint,
        open val isCurrentStopPoint: Boolean,
        open val displayTimeState: DisplayTimeState,
        open val scheduledForText: String,
        open val stopEtaData: StopPointEtaData?,
        open val tasksAmount: TasksAmount,
        open val hasBreakTasks: Boolean,
        open val hasWaitTasks: Boolean,
        open val hasVisibleRiderTasks: Boolean,
        open val scheduledForDataWindow: ScheduledForDataWindow,
        open val state: PointState,
        open val address: String,
        open val plannedArrivalTs: Double,
        open val isFixedLineStop: Boolean
) : Serializable {

    enum class DisplayTimeState {
        NONE, ALWAYS_SHOW_ETA, ALWAYS_SHOW_SCHEDULED_FOR, ETA, SCHEDULED_FOR
    }

    /**
     * Config flags are read once when the instance is built, so each instance keeps the values
     * current at that moment and a config change needs new instances.
     */
    private val showEtaInStopPoints = ViaDriverApp.getConfigManager().cityConfig.features.ride.eta.showEtaInStopPoints
    val isTimelinessEnabled = ViaDriverApp.getConfigManager().cityConfig.features.timeliness.enabled

    private val showScheduledTimeBeforeImHere = ViaDriverApp.getConfigManager().cityConfig.features.timeliness.showScheduledTimeBeforeImHere

    /**
     * True only when the timeliness config asks for scheduled time on the next task only;
     * shouldShowTimeInfo then limits time text to the last point.
     */
    private val displayScheduledTimeNextTaskOnly = ViaDriverApp.getConfigManager().cityConfig.features.timeliness.displayScheduledTimeForTasks == Timeliness.DisplayScheduledTimeForTasks.NEXT_TASK_ONLY

    private fun isEtaDisplayTimeState() = displayTimeState == DisplayTimeState.ETA || displayTimeState == DisplayTimeState.ALWAYS_SHOW_ETA

    private fun isScheduledForState() = displayTimeState == DisplayTimeState.SCHEDULED_FOR || displayTimeState == DisplayTimeState.ALWAYS_SHOW_SCHEDULED_FOR

    /**
     * Built on first access and then cached. With planned arrival, the schedule window is replaced
     * by an empty ScheduledForDataWindow so that plannedArrivalTs drives timeliness. It calls
     * hasTaskInfo and therefore getTaskState, so getTaskState must not read stopConfig.
     */
    val stopConfig: TimelinessData by lazy {
        TimelinessData(
                stopEtaData,
                if (isUsingPlannedArrival()) ScheduledForDataWindow() else scheduledForDataWindow, plannedArrivalTs, isArrivedOrPending(), hasTaskInfo()
        )
    }

    /**
     * Null when there is no ETA data or it has no secondsToEta.
     */
    fun getFormattedEta(): String? {
        val etaInfo = stopEtaData ?: return null
        val validSecondsToEta = etaInfo.secondsToEta ?: return null
        return TimeUtils.formatEta(validSecondsToEta.toDouble())
    }

    /**
     * Examples: heading towards with 30 s left gives true, and with -5 s gives false. Arrived with
     * timeliness inactive needs at least 120 s, so 90 s gives false. Arrived with timeliness
     * active gives true even for negative seconds.
     */
    protected fun isEtaWithinThreshold(): Boolean {
        val etaInfo = stopEtaData
        val timeToEtaSeconds = etaInfo?.secondsToEta?.toDouble() ?: return false

        if(isArrivedOrPending() && stopConfig.isTimelinessActive) {
            return true
        }

        return timeToEtaSeconds >= 0
                && (!isArrivedOrPending() || timeToEtaSeconds >= TimeUnit.MINUTES.toSeconds(2L))  // Hide when there is less than 2 mins ETA
    }

    open fun isUsingPlannedArrival(): Boolean {
        return isFixedLineStop
    }

    /**
     * Only rider labels (pickup, dropoff and their combinations) are navigable, and with
     * timeliness active only if unexpected riders are enabled; getTaskState is recomputed on each
     * call.
     */
    open fun isNavigable(isUnexpectedRidersFeatureEnabled: Boolean) =
            getTaskState() !is StopLabel.Unset
                    && (getTaskState() !is StopLabel.WaitOrBreakOnlyLabel
                    && (!stopConfig.isTimelinessActive || isUnexpectedRidersFeatureEnabled))

    val taskLabel get() = getTaskState() as? StopLabel.WaitOrBreakOnlyLabel


    /**
     * isEtaShown is evaluated only in the ETA state, where shouldShowScheduled returns false
     * without calling shouldShowTimeText again, which keeps the cycle finite.
     */
    private fun isEtaOnlyDisplay() = displayTimeState == DisplayTimeState.ETA && !isEtaShown

    /**
     * With next-task-only scheduling only the last point qualifies, and a point still heading
     * towards qualifies only if showScheduledTimeBeforeImHere is set.
     */
    private fun shouldShowTimeInfo() = (!displayScheduledTimeNextTaskOnly || isLastPoint()) && (state != PointState.HEADING_TOWARDS || showScheduledTimeBeforeImHere)

    /**
     * Time text appears for an ETA-state stop whose ETA is hidden, or for either scheduled-for
     * state.
     */
    private fun showsTimeInfo() = shouldShowTimeInfo() && (isEtaOnlyDisplay() || isScheduledState())

    /**
     * Checks whether the time text should be displayed, based on the timeliness feature, the
     * point's state and the `showScheduledTimeBeforeImHere` flag.
     */
    open fun shouldShowTimeText() = isTimelinessEnabled && getTimeText().isNotEmpty() && showsTimeInfo()

    /**
     * Unlike shouldShowTimeText it ignores whether the ETA is shown, and when timeliness is active
     * it allows only the scheduled-for states.
     */
    fun shouldShowTimeTextWithPlan() = getTimeText().isNotEmpty() && isTimelinessEnabled && shouldShowEtaOrSchedule()

    private fun shouldShowEtaOrSchedule(): Boolean {

        val shouldShowEta = shouldShowTimeInfo()

        return if (shouldShowEta && stopConfig.isTimelinessActive) {
            isScheduledState()
        } else {
            shouldShowEta
        }
    }

    private fun isEtaState() = isEtaDisplayTimeState()

    private fun isScheduledState() = isScheduledForState()

    /**
     * Requires showEtaInStopPoints and an in-threshold ETA, then either an ETA state or a
     * scheduled-for state whose time text is hidden. For scheduled states this calls
     * shouldShowTimeText, which cannot come back here because isEtaOnlyDisplay is false outside
     * ETA.
     */
    protected fun shouldShowEtaOrScheduled(): Boolean {
        return showEtaInStopPoints && isEtaWithinThreshold() && (shouldShowScheduled() || isEtaState())
    }

    private fun shouldShowScheduled(): Boolean {
        return isScheduledForState() && !shouldShowTimeText()
    }

    fun isEtaDisplayed(): Boolean {
        return isEtaWithinThreshold() && showEtaInStopPoints
    }

    /**
     * breakState is non-null only when the task state is Unset. So this label shows for stops with
     * no rider, break or terminal label, unless timeliness is active and unexpected riders are
     * disabled.
     */
    open fun hasBreakLabel(isUnexpectedRidersFeatureEnabled: Boolean) = breakState?.let {
        !stopConfig.isTimelinessActive || isUnexpectedRidersFeatureEnabled
    } ?: false

    open fun hasTaskText(isUnexpectedRidersFeatureEnabled: Boolean) = taskLabel?.let {
        !stopConfig.isTimelinessActive || isUnexpectedRidersFeatureEnabled
    } ?: false

    /**
     * Rider tasks produce rider labels only when isOverdue also holds.
     */
    private fun hasRemainingTasks(): Boolean {
        return tasksAmount.hasAny() && isOverdue
    }

    private fun hasTaskInfo(): Boolean {
        return breakState != null || tasksAmount.hasAny()
    }

    open fun isLastPoint(): Boolean {
        return isCurrentStopPoint
    }

    /**
     * Counts only the plain ETA and SCHEDULED_FOR states, not their ALWAYS_SHOW variants.
     */
    fun isEtaOrScheduledEnabled(): Boolean {
        return showEtaInStopPoints && isTimelinessEnabled && (displayTimeState == DisplayTimeState.ETA || displayTimeState == DisplayTimeState.SCHEDULED_FOR)
    }

    open fun isDisplayingEta(): Boolean {
        return displayTimeState == DisplayTimeState.ETA
    }

    val isEtaShown: Boolean
        get() = shouldShowEtaOrScheduled()

    val breakState get() = getTaskState() as? StopLabel.Unset

    open val isBreakTask: Boolean
        get() = hasBreakTasks

    /**
     * Prefixes "| " to separate this text from an ETA shown before it, except when timeliness is
     * active.
     */
    val displayText: String
        get() = if (isEtaDisplayed() && !stopConfig.isTimelinessActive) "| $scheduledForText" else scheduledForText

    /** The stop's time line: its ETA while that is displayed, then "scheduled for" and its time. */
    fun getEtaLabel(): String = listOfNotNull(getFormattedEta()?.takeIf { isEtaDisplayed() }, displayText, getTimeText()).joinToString(" ")

    /**
     * plannedArrivalTs is truncated to a whole Long before formatting.
     */
    fun getTimeText(): String {
        return if (isUsingPlannedArrival()) {
            TimeUtils.formatTimestamp(plannedArrivalTs.toLong())
        } else scheduledForDataWindow.formattedWindow
    }

    /**
     * The first matching case wins. Example: with remaining tasks, 1 dropoff, 2 pickups and a
     * break give DropoffBreakPickupLabel("1", "2"). Remaining tasks with both counts at zero give
     * Unset. Without remaining tasks a break wins over a terminal wait, and neither gives Unset.
     */
    fun getTaskState(): StopLabel {
        val hasDropoff = hasRemainingTasks()
        val riderPickup = tasksAmount.pickupAmount > 0
        val riderDropoff = tasksAmount.dropoffAmount > 0

        val dropoffCount = tasksAmount.dropoffAmount.toString()
        val pickupCount = tasksAmount.pickupAmount.toString()

        return if (hasDropoff) {
            when {
                riderPickup && riderDropoff && isBreakTask -> StopLabel.DropoffBreakPickupLabel(dropoffCount, pickupCount)
                riderPickup && riderDropoff -> StopLabel.DropoffPickup(dropoffCount, pickupCount)
                riderPickup && isBreakTask -> StopLabel.BreakPickup(pickupCount)
                riderDropoff && isBreakTask -> StopLabel.DropoffBreak(dropoffCount)
                riderPickup -> StopLabel.PickupOnly(pickupCount)
                riderDropoff -> StopLabel.DropoffOnly(dropoffCount)
                else -> StopLabel.Unset.instance
            }
        } else when {
            isBreakTask -> StopLabel.WaitOrBreakOnlyLabel(R.string.break_task_title, R.drawable.ic_break_label)
            isTerminal -> StopLabel.WaitOrBreakOnlyLabel(R.string.infobar_task_text_terminal, R.drawable.ic_title_terminal)
            else -> StopLabel.Unset.instance
        }
    }

    /**
     * Subclasses may override isTerminal and isOverdue, which changes getTaskState and every check
     * built on it.
     */
    open val isTerminal: Boolean
        get() = hasWaitTasks

    open val isOverdue: Boolean
        get() = hasVisibleRiderTasks


    /**
     * PENDING_TASKS counts as arrived here, which raises the ETA threshold and feeds stopConfig.
     */
    fun isArrivedOrPending() = state == PointState.ARRIVED || state == PointState.PENDING_TASKS

    /**
     * Combines the same eleven values equals compares, so equal objects hash alike. Fields such as
     * location, state or scheduledForText affect the result only through these derived values.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (getFormattedEta()?.hashCode() ?: 0)
        result = 31 * result + address.hashCode()
        result = 31 * result + isBreakTask.hashCode()
        result = 31 * result + isTerminal.hashCode()
        result = 31 * result + tasksAmount.hashCode()
        result = 31 * result + isOverdue.hashCode()
        result = 31 * result + isEtaShown.hashCode()
        result = 31 * result + shouldShowTimeText().hashCode()
        result = 31 * result + shouldShowTimeTextWithPlan().hashCode()
        result = 31 * result + isEtaDisplayed().hashCode()
        return result
    }

    /**
     * javaClass must match, so a subclass instance never equals a base instance, even when all
     * compared values agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BasicStopUiData

        if (id != other.id) return false
        if (address != other.address) return false
        if (isBreakTask != other.isBreakTask) return false
        if (isTerminal != other.isTerminal) return false
        if (isOverdue != other.isOverdue) return false
        if (tasksAmount != other.tasksAmount) return false
        if (shouldShowTimeText() != other.shouldShowTimeText()) return false
        if (shouldShowTimeTextWithPlan() != other.shouldShowTimeTextWithPlan()) return false
        if (isEtaDisplayed() != other.isEtaDisplayed()) return false
        if (getFormattedEta() != other.getFormattedEta()) return false
        if (isEtaShown != other.isEtaShown) return false

        return true
    }

}

/*
 * Holds the display state of one upcoming stop, extending BasicStopUiData with rider-name text,
 * icon and title resources, and ETA styling. Most constructor inputs are passed straight to the
 * base constructor, while the list-specific fields stay here. Several checks read the city config
 * from ViaDriverApp each time they run rather than storing it, so their results follow whatever
 * config is current. Equality and hashing are overridden so that the presentation fields count
 * when two items are compared.
 */
package via.driver.viewmodel.stops

import com.pelvevan.mapprovider.data.GeoPoint
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.Timeliness
import via.driver.v2.model.PointState

/**
 * The explicit equals and hashCode below replace the data-class versions, so only the fields they
 * name take part in comparison.
 */
data class UpcomingStopPointUiData constructor(
    override val id: String,
    override val displayTimeState: BasicStopUiData.DisplayTimeState,
    override val scheduledForText: String,
    override val stopEtaData: StopPointEtaData?,
    override val tasksAmount: TasksAmount,
    override val isCurrentStopPoint: Boolean,
    override val hasBreakTasks: Boolean,
    override val hasWaitTasks: Boolean,
    override val address: String,
    override val state: PointState,
    override val scheduledForDataWindow: ScheduledForDataWindow,
    override val location: GeoPoint,
    override val hasVisibleRiderTasks: Boolean,
    val riderNamesString: String,
    val icon: Int,
    val title: Int,
    val titleColor: Int,
    val isBoldTitles: Boolean,
    val etaTextColor: Int,
    private val plannedArrivalTime: Double,
    val isApplicableForTimeliness: Boolean,
    override val isFixedLineStop: Boolean,
) : BasicStopUiData(
    id,
    location,
    isCurrentStopPoint,
    displayTimeState,
    scheduledForText,
    stopEtaData,
    tasksAmount,
    hasBreakTasks,
    hasWaitTasks,
    hasVisibleRiderTasks,
    scheduledForDataWindow,
    state,
    address,
    plannedArrivalTime, isFixedLineStop,
) {

    /**
     * A stop is navigable unless its task label is Unset or covers only wait or break tasks.
     */
    override fun isNavigable(fromOldMap: Boolean): Boolean {
        val label = getTaskState()
        return label !is StopLabel.Unset && label !is StopLabel.WaitOrBreakOnlyLabel
    }

    override fun hasBreakLabel(fromOldMap: Boolean): Boolean {
        return taskLabel != null
    }

    /**
     * Example: with NEXT_TASK_ONLY set, a stop that is not current gets false. Otherwise a
     * dropoff-only stop needs showScheduledTimeForDropoff, and the base check must also pass.
     */
    override fun shouldShowTimeText(): Boolean {
        val displayNextTaskOnly = ViaDriverApp.getConfigManager().cityConfig.features.timeliness.displayScheduledTimeForTasks ==
                Timeliness.DisplayScheduledTimeForTasks.NEXT_TASK_ONLY

        val showScheduledTimeForDropoff =
            ViaDriverApp.getConfigManager().cityConfig.features.timeliness.showScheduledTimeForDropoff

        val shouldDisplayTime = if (!displayNextTaskOnly || isCurrentStopPoint) {
            showScheduledTimeForDropoff || tasksAmount.hasPickup()
        } else false

        return shouldDisplayTime && super.shouldShowTimeText()
    }
    fun shouldShowRiderNames(): Boolean {
        return ViaDriverApp.getConfigManager().cityConfig.features.tasksList.displayRiderNamesList
    }

    /**
     * Delegates to isArrivedOrPending from the base class.
     */
    fun isStopActive(): Boolean {
        return isArrivedOrPending()
    }

    // Compares the rider-list presentation fields on top of the base stop data
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so instances of any other class, subclasses included,
        // never compare equal.
        if (javaClass != other?.javaClass) return false
        other as UpcomingStopPointUiData
        if (icon != other.icon) return false
        if (isBoldTitles != other.isBoldTitles) return false
        if (etaTextColor != other.etaTextColor) return false
        if (shouldShowRiderNames() != other.shouldShowRiderNames()) return false
        if (riderNamesString != other.riderNamesString) return false
        if (title != other.title) return false
        if (titleColor != other.titleColor) return false
        // isApplicableForTimeliness is not compared in this override.
        return super.equals(other)
    }

    /**
     * Each step multiplies the running value by 31 before adding a field hash, so reordering these
     * lines changes the result.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (stopEtaData?.hashCode() ?: 0)
        result = 31 * result + icon
        result = 31 * result + isBoldTitles.hashCode()
        result = 31 * result + etaTextColor
        result = 31 * result + shouldShowRiderNames().hashCode()
        return result
    }

}

/*
 * Two RecyclerView list adapters pick a row layout from the runtime class of each item.
 * getItemViewType turns the item class into an enum ordinal. onCreateViewHolder turns that ordinal
 * back into the enum and inflates the matching data-binding layout. onBindViewHolder casts the
 * item to the class paired with the holder it got. The three methods must agree on the same
 * class-to-enum-to-holder pairing, because any mismatch ends in an exception.
 */
package via.driver.v2.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import via.viavan.driver.R
import via.driver.binding.ImageItemBinding
import via.driver.binding.ItemTaskBinding
import via.driver.binding.ListItemBinding
import via.driver.binding.StopHeaderBinding
import via.driver.binding.TaskDetailBinding
import via.driver.binding.TaskItemBinding2
import via.driver.util.ui.CapacityTypeIconUiData
import via.driver.util.ui.CapacityTypeTextUiData
import via.driver.util.ui.CapacityTypeUiData
import via.driver.util.ui.PaymentTypeIconUiData

class TaskInfoAdapter : ListAdapter<TaskInfoItem, BaseTaskViewHolder<*>>(
    TaskItemDiffCallback()
) {
    /**
     * Each constant's ordinal is the viewType integer passed to RecyclerView, so reordering
     * constants changes those integers. They stay consistent within a run, because both directions
     * use the same enum.
     */
    enum class ItemViewType {
        BASIC,
        ADDRESS,
        TRAVEL_REASON
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTaskViewHolder<*> {
        // values()[viewType] only receives ordinals produced by getItemViewType. For example, a
        // TaskInfoTravelReasonItemUiData yields ordinal 2, which maps back to TRAVEL_REASON and a
        // TaskViewHolder on task_info_travel_reason.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.BASIC -> TaskSummaryViewHolder(
                DataBindingUtil.inflate<ItemTaskBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.task_info_basic,
                    parent,
                    false
                )
            )
            ItemViewType.ADDRESS -> TaskItemViewHolder(
                DataBindingUtil.inflate<TaskDetailBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.task_info_address,
                    parent,
                    false
                )
            )
            ItemViewType.TRAVEL_REASON -> TaskViewHolder(
                DataBindingUtil.inflate<TaskItemBinding2>(
                    LayoutInflater.from(parent.context),
                    R.layout.task_info_travel_reason,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An item of any other class throws IllegalArgumentException, so the list may only hold
        // the three handled types.
        return when (val item = getItem(position)) {
            is TaskInfoBasicItemUiData -> ItemViewType.BASIC
            is TaskInfoAddressItemUiData -> ItemViewType.ADDRESS
            is TaskInfoTravelReasonItemUiData -> ItemViewType.TRAVEL_REASON
            else -> throw IllegalArgumentException("Task info invalid type of data: $item")
        }.ordinal
    }

    override fun onBindViewHolder(holder: BaseTaskViewHolder<*>, position: Int) {
        val item = getItem(position)
        // The cast relies on getItemViewType having paired this holder type with this item class;
        // a mismatched pair throws ClassCastException.
        when (holder) {
            is TaskSummaryViewHolder -> {
                (item as TaskInfoBasicItemUiData).let { data ->
                    holder.bind(data)
                }
            }

            is TaskItemViewHolder -> {
                (item as TaskInfoAddressItemUiData).let { data ->
                    holder.bind(data)
                }
            }

            is TaskViewHolder -> {
                (item as TaskInfoTravelReasonItemUiData).let { data ->
                    holder.bind(data)
                }
            }
        }
    }
}

/**
 * Shows capacity and payment indications using the same ordinal round-trip: text-only, icon and
 * payment rows each get their own layout and holder.
 */
class RideIndicationsAdapter : ListAdapter<CapacityTypeUiData, UiItemViewHolder>(UiItemDiffCallback()) {

    /**
     * The ordinals of these constants are the viewType integers; onCreateViewHolder reads them
     * back with values()[viewType].
     */
    enum class TaskInfoViewType {
        TEXT_ONLY, WITH_ICON, PAYMENT
    }

    override fun onBindViewHolder(holder: UiItemViewHolder, position: Int) {
        // Each branch casts to the item class that getItemViewType paired with this holder, for
        // example PaymentTypeIconUiData goes with InfoItemViewHolder.
        when (holder) {
            is UiItemViewHolder.ExtendedItemViewHolder -> holder.bind(getItem(position) as CapacityTypeTextUiData)
            is UiItemViewHolder.BasicItemViewHolder -> holder.bind(getItem(position) as CapacityTypeIconUiData)
            is UiItemViewHolder.InfoItemViewHolder -> holder.bind(getItem(position) as PaymentTypeIconUiData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UiItemViewHolder =
        when (TaskInfoViewType.values()[viewType]) {
            TaskInfoViewType.TEXT_ONLY -> UiItemViewHolder.ExtendedItemViewHolder(DataBindingUtil.inflate<StopHeaderBinding>(LayoutInflater.from(parent.context), R.layout.ride_indication_text_only, parent, false))
            TaskInfoViewType.WITH_ICON -> UiItemViewHolder.BasicItemViewHolder(DataBindingUtil.inflate<ImageItemBinding>(LayoutInflater.from(parent.context), R.layout.ride_indication_with_icon, parent, false))
            TaskInfoViewType.PAYMENT -> UiItemViewHolder.InfoItemViewHolder(DataBindingUtil.inflate<ListItemBinding>(LayoutInflater.from(parent.context), R.layout.ride_indication_payment, parent, false))
        }

    /**
     * Any item that is none of the three handled classes throws IllegalArgumentException. The
     * message calls getItem(position) a second time.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is CapacityTypeTextUiData -> TaskInfoViewType.TEXT_ONLY.ordinal
            is CapacityTypeIconUiData -> TaskInfoViewType.WITH_ICON.ordinal
            is PaymentTypeIconUiData -> TaskInfoViewType.PAYMENT.ordinal
            else -> throw IllegalArgumentException("Task info invalid type of data: ${getItem(position)}")
        }
}

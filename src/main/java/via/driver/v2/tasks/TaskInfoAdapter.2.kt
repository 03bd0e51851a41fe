package via.driver.v2.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import via.viavan.driver.R

class TaskInfoAdapter : ListAdapter<TaskInfoItem, BaseTaskViewHolder<*>>(
    TaskItemDiffCallback()
) {
    enum class ItemViewType {
        BASIC,
        ADDRESS,
        TRAVEL_REASON
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTaskViewHolder<*> {
        // viewType is the enum ordinal produced by getItemViewType, so both methods must use the
        // same ItemViewType ordering.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.BASIC -> TaskSummaryViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.task_info_basic,
                    parent,
                    false
                )
            )
            ItemViewType.ADDRESS -> TaskItemViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.task_info_address,
                    parent,
                    false
                )
            )
            ItemViewType.TRAVEL_REASON -> TaskViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.task_info_travel_reason,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any TaskInfoItem type without an entry here throws. A new item type needs an enum value,
        // a holder and a bind branch.
        return when (val item = getItem(position)) {
            is TaskInfoBasicItemUiData -> ItemViewType.BASIC
            is TaskInfoAddressItemUiData -> ItemViewType.ADDRESS
            is TaskInfoTravelReasonItemUiData -> ItemViewType.TRAVEL_REASON
            else -> throw IllegalArgumentException("Task info invalid type of data: $item")
        }.ordinal
    }

    override fun onBindViewHolder(holder: BaseTaskViewHolder<*>, position: Int) {
        val item = getItem(position)
        // The casts rely on onCreateViewHolder pairing each holder with its item type. A mismatch
        // throws ClassCastException. A holder of any other type is left unbound.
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

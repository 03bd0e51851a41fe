/*
 * Feeds a RecyclerView with a mixed list of StoplessTaskItem entries: task rows, header labels and
 * one kind of buttons row. ListAdapter diffs each submitted list through TaskDiffCallback.
 * getItemViewType maps each item subtype to a ViewType number, onCreateViewHolder turns that
 * number into the matching holder, and onBindViewHolder casts the item back to the subtype that
 * holder expects. Task rows get the row listener and the buttons row gets the add-rider handler,
 * both given to the adapter at construction.
 */
package via.driver.v2.stoplessTasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import via.driver.binding.StoplessTasksButtonsItemBinding
import via.driver.binding.SingleLabelBinding
import via.driver.binding.StoplessTasksRiderRowBinding

class StoplessTasksAdapter(
    private val rowItemClickListener: StoplessTasksListeners,
    private val buttonsClickListener: AddRiderClickHandler
) :
    ListAdapter<StoplessTaskItem, RecyclerView.ViewHolder>(TaskDiffCallback()) {

    /**
     * RecyclerView stores these numbers per row and recycles views by them, so they must stay
     * distinct and agree between getItemViewType and onCreateViewHolder.
     */
    enum class ViewType(val value: Int) {
        TASK(0),
        HEADER(1),
        BUTTON(2)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // This when has no else branch, so adding a new StoplessTaskItem subtype will not
        // compile here until it is given a view type.
        return when (item) {
            is StoplessTaskItem.TaskDataItem -> ViewType.TASK.value
            is StoplessTaskItem.HeaderDataItem -> ViewType.HEADER.value
            is StoplessTaskItem.ButtonsDataItem -> ViewType.BUTTON.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold because a holder is only created for the view type its item subtype
        // maps to; for example, a HeaderDataItem gives 1, which creates a HeaderViewHolder, so
        // that holder's position yields a HeaderDataItem.
        when (holder) {
            is TaskViewHolder -> {
                val taskItem = getItem(position) as StoplessTaskItem.TaskDataItem
                holder.bind(taskItem, rowItemClickListener)
            }
            is HeaderViewHolder -> {
                val headerItem = getItem(position) as StoplessTaskItem.HeaderDataItem
                holder.bind(headerItem)
            }
            is ButtonsViewHolder -> {
                val buttonsItem = getItem(position) as StoplessTaskItem.ButtonsDataItem
                holder.bind(buttonsItem, buttonsClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any number other than the three ViewType values ends in a ClassCastException rather than
        // a default row.
        return when (viewType) {
            ViewType.TASK.value -> TaskViewHolder.from(parent)
            ViewType.HEADER.value -> HeaderViewHolder.from(parent)
            ViewType.BUTTON.value -> ButtonsViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    class TaskViewHolder(private val binding: StoplessTasksRiderRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Passes both the listener and the item to the binding's variables, then
         * executePendingBindings applies them at once so a recycled row shows the new rider before
         * layout instead of a frame later.
         */
        fun bind(item: StoplessTaskItem.TaskDataItem, onClickListener: StoplessTasksListeners) {
            binding.setRiderData(onClickListener)
            binding.setRiderActions(item)
            binding.executePendingBindings()
        }

        companion object {
            /**
             * Inflating with attachToParent false lets RecyclerView attach the view itself, while
             * the parent still supplies the layout params.
             */
            fun from(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = StoplessTasksRiderRowBinding.inflate(inflater, parent, false)
                return TaskViewHolder(binding)
            }
        }
    }

    class HeaderViewHolder(private val binding: SingleLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The header text comes straight from item.header; the row has no click handling.
         */
        fun bind(item: StoplessTaskItem.HeaderDataItem) {
            binding.setLabel(item.header)
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = SingleLabelBinding.inflate(inflater, parent, false)
                return HeaderViewHolder(binding)
            }
        }
    }

    class ButtonsViewHolder(private val binding: StoplessTasksButtonsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The buttons row binds the item and the click handler, then applies them immediately for
         * the same reason as the task row.
         */
        fun bind(item: StoplessTaskItem.ButtonsDataItem, buttonsClickListener: AddRiderClickHandler) {
            binding.setStoplessTask(item)
            binding.setStoplessTaskState(buttonsClickListener)
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = StoplessTasksButtonsItemBinding.inflate(inflater, parent, false)
                return ButtonsViewHolder(binding)
            }
        }
    }
}

/*
 * Shows validator errors in a RecyclerView list. Rows come from the view holder's factory, and
 * each is bound with the shared listener so it can report deletions.
 */
package via.driver.v2.analytics.data

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import via.driver.v2.eventValidator.EventValidatorErrorViewHolder

class EventValidatorErrorsAdapter(private val listener: EventValidatorErrorClickListener) :
    ListAdapter<EventValidatorErrorUiData, EventValidatorErrorViewHolder>(
        EventValidatorErrorItemDiffCallback()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventValidatorErrorViewHolder.create(parent)

    override fun onBindViewHolder(holder: EventValidatorErrorViewHolder, position: Int) =
        holder.bind(getItem(position), listener)

    private class EventValidatorErrorItemDiffCallback :
        DiffUtil.ItemCallback<EventValidatorErrorUiData>() {

        // Matches items by id, so a row keeps its identity when its message or index changes.
        override fun areItemsTheSame(
            oldItem: EventValidatorErrorUiData,
            newItem: EventValidatorErrorUiData
        ) = oldItem.id == newItem.id

        // Data-class equality compares error, id and index, so a changed index alone causes a
        // rebind.
        override fun areContentsTheSame(
            oldItem: EventValidatorErrorUiData,
            newItem: EventValidatorErrorUiData
        ) = oldItem == newItem

    }
}

/*
 * Shows license plate strings in a RecyclerView and narrows them with a case-insensitive substring
 * search. submitList stores the full set in allPlates. The filter matches against that set and
 * shows each result through submitFilteredList, which calls the base submitList so the full set is
 * kept. After each filtered list is shown, the listener is told whether it is empty, along with
 * the query text.
 */
package via.driver.v2.plate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import via.driver.binding.PlateSearchItemBinding
import via.driver.location.LocaleHelper

class PlateListAdapter(
    private val listener: PlateListCallbacks
) : ListAdapter<String, RecyclerView.ViewHolder>(
    PlateDiffCallback()
),
    Filterable
{

    // The list last handed to the base adapter, either the full set or a filter result.
    // publishResults reports its emptiness.
    var currentPlates: MutableList<String> = ArrayList()
        private set
    // Unfiltered source for the filter. Only submitList changes it, replacing its contents.
    val allPlates: MutableList<String> = ArrayList()

    private val plateFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // An empty or null query passes the full set through unchanged. Otherwise the query is
            // lowercased and trimmed: " ab" becomes "ab" and keeps "AB12". A query of only spaces
            // trims to "" and keeps every plate.
            val filtered = if (constraint.isNullOrEmpty()) {
                allPlates
            } else {
                val query = constraint.toString().lowercase(LocaleHelper.currentLocale()).trim()
                allPlates.filter { it.lowercase(LocaleHelper.currentLocale()).contains(query) }
            }
            return FilterResults().apply { values = filtered }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Any other result type leaves the list as it is and reports nothing. The copy gives
            // the adapter a new list instance even when the result is allPlates itself.
            val listPlates = results.values as? Collection<String> ?: return
            currentPlates = ArrayList()
            submitFilteredList(listPlates.toMutableList())
            listener.reportListFiltered(
                currentPlates.isEmpty(),
                constraint.toString()
            )
            notifyDataSetChanged()
        }
    }

    private fun submitFilteredList(list: MutableList<String>?) {
        if (list != null) {
            currentPlates = list
        } else {
            currentPlates.clear()
        }
        // Calls the base method rather than the override, so allPlates stays the unfiltered set.
        super.submitList(list)
    }

    override fun getFilter(): Filter {
        return plateFilter
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = PlateViewHolder.create(
        parent
    )

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val plate = getItem(position)
        (holder as PlateViewHolder).bind(plate, listener)
    }

    override fun submitList(list: MutableList<String>?) {
        list?.let {
            // A null list clears the display but leaves currentPlates and allPlates unchanged.
            currentPlates = it
            allPlates.clear()
            allPlates.addAll(it)
        }
        super.submitList(list)
    }

    private class PlateViewHolder(
        private val binding: PlateSearchItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(plate: String, listener: PlateListCallbacks) {
            binding.setSearchText(plate)
            binding.setPlate(listener)
            // Applies the bound values at once, so a recycled row does not briefly show its old
            // plate.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = PlateSearchItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return PlateViewHolder(binding)
            }
        }
    }

    // Plates compare by text for both identity and content, so equal strings count as one
    // unchanged item.
    private class PlateDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(
            oldItem: String,
            newItem: String
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: String,
            newItem: String
        ): Boolean {
            return oldItem == newItem
        }
    }
}

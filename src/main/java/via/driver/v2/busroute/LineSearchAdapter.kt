/*
 * Shows fixed lines in a RecyclerView and narrows them with a case-insensitive substring match on
 * the line name. submitList makes the given list the visible one and appends its items to a master
 * list. The filter reads that master list, hands matches to ListAdapter through
 * submitVisibleLines, and then tells the listener whether the result is empty and what the query
 * was. Each row is bound through data binding to its line and to the shared listener.
 */
package via.driver.v2.busroute

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import via.driver.binding.LineSearchItemBinding
import via.driver.location.LocaleHelper
import via.driver.v2.model.shift.FixedLineData

class LineSearchAdapter(private val listener: BusRouteListeners) :
    ListAdapter<FixedLineData, RecyclerView.ViewHolder>(LineDiffCallback()), Filterable {

    /**
     * The list most recently handed to ListAdapter; it is replaced on every submit and every
     * filter result.
     */
    private var visibleLines: MutableList<FixedLineData> = mutableListOf()
    /**
     * The source that every filter pass reads. Only submitList adds to it and filter results are
     * never written here, so an empty query brings back the whole set.
     */
    private val allLines: MutableList<FixedLineData> = mutableListOf()

    fun getVisibleLines(): MutableList<FixedLineData> = visibleLines

    fun getAllLines(): MutableList<FixedLineData> = allLines

    override fun getFilter(): Filter = lineFilter

    /**
     * A null list leaves both lists untouched, but it still reaches super, which clears what is
     * displayed.
     */
    override fun submitList(list: MutableList<FixedLineData>?) {
        if (list != null) {
            visibleLines = list
            allLines.addAll(list)
        }
        super.submitList(list)
    }

    private val lineFilter = object : Filter() {
        override fun performFiltering(query: CharSequence?): FilterResults {
            val filteredLines = if (query.isNullOrEmpty()) {
                getAllLines()
            } else {
                val lowerCaseQuery = query.toString().lowercase(LocaleHelper.currentLocale()).trim()
                getAllLines().filter { line ->
                    line.lineName.lowercase(LocaleHelper.currentLocale())
                        .contains(lowerCaseQuery)
                }
            }

            // The values are a List, and publishResults casts them back to a Collection.
            return FilterResults().apply { values = filteredLines }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(query: CharSequence?, results: FilterResults) {
            (results.values as? Collection<FixedLineData>)?.let { filteredList ->
                visibleLines = mutableListOf()
                submitVisibleLines(filteredList.toMutableList())

                // The listener receives the emptiness of the filtered list and the query converted
                // to a string.
                listener.notifyListFiltered(visibleLines.isEmpty(), query.toString())
                notifyDataSetChanged()
            }
        }
    }

    /**
     * This calls super directly and skips the override, so filtered results are not appended to
     * allLines a second time. Passing null clears visibleLines instead of replacing it.
     */
    private fun submitVisibleLines(list: MutableList<FixedLineData>?) {
        if (list != null) {
            visibleLines = list
        } else {
            visibleLines.clear()
        }
        super.submitList(list)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = LineSearchViewHolder.createViewHolder(parent)

    /**
     * The cast holds because onCreateViewHolder only ever creates LineSearchViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LineSearchViewHolder).bind(getItem(position), listener)
    }

    private class LineSearchViewHolder(
        private val binding: LineSearchItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * executePendingBindings applies the new line right away, so a recycled row does not
         * briefly show the previous line's data.
         */
        fun bind(line: FixedLineData, listener: BusRouteListeners) {
            binding.setFixedLine(line)
            binding.setBusRouteListeners(listener)
            binding.executePendingBindings()
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val binding = LineSearchItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return LineSearchViewHolder(binding)
            }
        }
    }

    /**
     * Both checks use equals, so an item whose data changes counts as a removal plus an insertion,
     * not an in-place update.
     */
    private class LineDiffCallback : DiffUtil.ItemCallback<FixedLineData>() {
        override fun areContentsTheSame(oldItem: FixedLineData, newItem: FixedLineData) = oldItem == newItem
        override fun areItemsTheSame(oldItem: FixedLineData, newItem: FixedLineData) = oldItem == newItem
    }
}

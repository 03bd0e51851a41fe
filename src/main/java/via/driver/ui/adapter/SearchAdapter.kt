/*
 * Shows the search items of the view model's current search type in a RecyclerView and narrows
 * them by typed text through an Android Filter. performFiltering lowercases and trims the text,
 * keeps items whose first or second text contains it, and hands that list to the view model's
 * filterItems for the final result. publishResults then replaces the shown list, reports the new
 * contents to updateEmptyState and redraws every row. Each row picks one of two holders by the
 * item's isFromFreeText flag, and both holders bind the same view model, so row actions go back to
 * it.
 */
package via.driver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import via.driver.binding.SearchItemBinding
import via.driver.binding.SearchFreeTextItemBinding
import via.driver.general.ViaAppContext
import via.driver.location.LocaleHelper
import via.driver.ui.fragment.auth.LineSelectionViewModel
import via.viavan.driver.R

/**
 * Search recycler view adapter, uses Filter to filter the view
 */
class SearchAdapter(private val viewModel: LineSelectionViewModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    //the list that the user will see based on the search category and search text
    private val items: MutableList<LineSelectionViewModel.SearchItem> =
            ArrayList(currentItems)

    /**
     * The ordinals are the RecyclerView view type ids; getItemViewType produces them and
     * onCreateViewHolder reads them back.
     */
    enum class ItemType {
        FROM_LIST, FREE_TEXT
    }

    /**
     * Handle the filtering of the items.
     */
    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or empty constraint returns the full current set without calling the view
            // model, so filterItems is reached only for non-empty text. Text made only of spaces
            // is non-empty here but trims to an empty string, which every item's text contains, so
            // all items pass to filterItems along with an empty constraint.
            val filteredItems: Collection<LineSelectionViewModel.SearchItem> = if (constraint == null || constraint.isEmpty()) {
                //no filter
                currentItems
            } else {
                //lower case and trim the search text
                val trimmedToLowerConstraint = constraint.toString().lowercase(LocaleHelper.currentLocale()).trim()

                //match the first text or, if present, the second text
                val filterPredicate: (LineSelectionViewModel.SearchItem) -> Boolean =
                        { item -> filterByText(item.firstText,trimmedToLowerConstraint) || item.secondText?.let { filterByText(it,trimmedToLowerConstraint) } == true }

                // Example: for input " Main " the constraint becomes "main". An item with
                // firstText "Main St" matches, and so does one that matches only through
                // secondText "Old Main Rd". An item with a null secondText is tested on firstText
                // alone.
                val filteredList = currentItems.filter(filterPredicate)

                //let the viewModel finalize the filtered items
                viewModel.filterItems(filteredList.toMutableList(),trimmedToLowerConstraint)
            }

            return FilterResults().apply {
                values = filteredItems
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The safe cast yields null when values is not a Collection, and then nothing is
            // updated, so the list keeps its previous contents.
            val filteredItems = results.values as? Collection<LineSelectionViewModel.SearchItem>
            filteredItems?.let {
                items.run {
                    clear()
                    addAll(it)
                }

                // Runs after items has been replaced and receives the raw, untrimmed constraint,
                // which is null when the filter was cleared.
                viewModel.updateEmptyState(constraint?.toString(),it)

                // The whole list is redrawn because the new list is not diffed against the old
                // one.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Both sides are lowercased in the same current locale, so this is a case-insensitive
     * substring test; the caller has already lowercased the constraint.
     */
    private fun filterByText(original: String,trimmedToLowerConstraint: String): Boolean {
        return original.lowercase(LocaleHelper.currentLocale())
                .contains(trimmedToLowerConstraint)
    }

    /**
     * Items of the current search type
     */
    val currentItems: Set<LineSelectionViewModel.SearchItem>
        get() = viewModel.itemsByType[viewModel.currentSearchType] ?: emptySet()

    override fun getFilter(): Filter {
        return filter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        var viewHolder : RecyclerView.ViewHolder
        with(inflater) {
            // Every view type starts as an ItemViewHolder and only FREE_TEXT replaces it, so any
            // other value, FROM_LIST included, keeps the list-row layout.
            viewHolder = ItemViewHolder(SearchItemBinding.inflate(this,parent,false))

            if(viewType == ItemType.FROM_LIST.ordinal){

            } else if(viewType == ItemType.FREE_TEXT.ordinal){
                viewHolder = FreeTextViewHolder(SearchFreeTextItemBinding.inflate(this,parent,false))
            }
        }

        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Must stay in step with onCreateViewHolder: a true isFromFreeText selects the free-text
        // layout.
        return when(items[position].isFromFreeText){
            true -> ItemType.FREE_TEXT.ordinal
            false -> ItemType.FROM_LIST.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is ItemViewHolder -> {
                holder.binding.run {
                    setAuthEvent(items[position])
                    setAuthHandler(viewModel)
                }
            }
            is FreeTextViewHolder -> {
                holder.binding.run {
                    setItemViewModel(items[position])
                    setViewModel(this@SearchAdapter.viewModel)
                    // Wraps the localized label in parentheses, read through the application
                    // context rather than the row's context.
                    subtitleText.text = String.format("(%s)",ViaAppContext.getApp().getString(R.string.search_free_text_new))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ItemViewHolder(val binding : SearchItemBinding): RecyclerView.ViewHolder(binding.root)

    class FreeTextViewHolder(val binding : SearchFreeTextItemBinding): RecyclerView.ViewHolder(binding.root)

}

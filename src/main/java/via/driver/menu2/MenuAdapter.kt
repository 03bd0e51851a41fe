/*
 * Feeds MenuItemV3 entries to a RecyclerView as three row kinds: section headers, tappable list
 * items and a footer. ListAdapter diffs each submitted list with MenuItemDiffCallback.
 * getItemViewType turns the item's subclass into an int, and onCreateViewHolder inflates the
 * matching holder for that int. onBindViewHolder then hands list and footer items, plus the shared
 * click handler, to their holders' data bindings. Header rows use a fixed layout and are never
 * bound.
 */
package via.driver.menu2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import via.driver.binding.FooterMenuBinding
import via.driver.binding.MenuDesignV3Binding
import via.driver.viewmodel.AccessibilityHelper
import via.viavan.driver.R

class MenuAdapter(
    clicksListener: MenuClickHandler
) : ListAdapter<MenuItemV3, RecyclerView.ViewHolder>(MenuItemDiffCallback()) {

    /**
     * One handler instance is shared by every bound list and footer row.
     */
    private val clickListener = clicksListener

    // View types: 0 = section header, 1 = list item, 2 = footer
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is MenuItemV3.SectionHeaderItem -> 0
            is MenuItemV3.ListMenuItem -> 1
            is MenuItemV3.FooterItem -> 2
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders fall through both checks and keep their inflated layout. The casts below
        // hold because the holder was created from the view type of the item at this same
        // position.
        if (holder is ListItemViewHolder) {
            val item = getItem(position) as MenuItemV3.ListMenuItem
            holder.bind(item, clickListener)
        } else if (holder is FooterViewHolder) {
            val item = getItem(position) as MenuItemV3.FooterItem
            holder.bind(item, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any unknown view type falls back to a list-item row.
        return when (viewType) {
            0 -> HeaderViewHolder.create(parent)
            1 -> ListItemViewHolder.create(parent)
            2 -> FooterViewHolder.create(parent)
            else -> ListItemViewHolder.create(parent)
        }
    }

    class ListItemViewHolder private constructor(private val binding: MenuDesignV3Binding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MenuItemV3.ListMenuItem, clickListener: MenuClickHandler) {
            binding.setHandler(item)
            binding.setItem(clickListener)
        }

        companion object {

            fun create(parent: ViewGroup): ListItemViewHolder {
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = MenuDesignV3Binding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ListItemViewHolder(binding)
            }
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {

            fun create(parent: ViewGroup): HeaderViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_menu_design_v3_section, parent, false)
                return HeaderViewHolder(view)
            }
        }

    }

    class FooterViewHolder private constructor(private val binding: FooterMenuBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MenuItemV3.FooterItem, clickListener: MenuClickHandler) {
            binding.setMenu(item.footerUiData)
            binding.setPresenter(clickListener)
        }

        companion object {


            fun create(parent: ViewGroup): FooterViewHolder {
                val binding = FooterMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Both footer texts get the talkback_link string as their accessibility role
                // through AccessibilityHelper. This happens once per inflated holder rather than
                // on each bind.
                val talkBackLink = binding.root.context.getString(R.string.talkback_link)
                AccessibilityHelper.setRole(binding.hintText, talkBackLink)
                AccessibilityHelper.setRole(binding.subtitleText, talkBackLink)
                return FooterViewHolder(binding)
            }
        }
    }

    
}

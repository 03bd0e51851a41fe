/*
 * Renders a support menu built from MenuItemData rows, and each subclass gets its own holder and
 * binding class. ListAdapter diffs submitted lists with ItemDiffCallback. getItemViewType turns
 * each row's subclass into an ItemType value, onCreateViewHolder turns that value into a holder,
 * and onBindViewHolder casts the row back to the subclass its holder expects. Every holder
 * receives the same SupportMenuCallbacks passed to the constructor, so all clicks route to one
 * listener. Each holder sets generated data-binding variables and applies them at once with
 * executePendingBindings.
 */
package via.driver.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import via.driver.binding.CallSupportMenuBinding
import via.driver.binding.SupportEmailLinkBinding
import via.driver.binding.SupportMenuItemBinding
import via.driver.binding.SupportOngoingMenuBinding
import via.driver.binding.SupportReportMenuBinding
import via.driver.binding.SupportReportAppProblemBinding

/**
 * The listener is held for the adapter's lifetime and passed unchanged to every bind call.
 */
class SupportMenuAdapter(private val supportItemClickListener : SupportMenuCallbacks) :
    ListAdapter<MenuItemData, RecyclerView.ViewHolder>(ItemDiffCallback()) {


     /**
      * The values are the RecyclerView view type ids. getItemViewType maps each
      * MenuItemData subclass to one value and onCreateViewHolder maps that value back to
      * one holder, so both mappings must change together.
      */
     enum class ItemType(val value: Int) {
        ON_GOING_CALL(0),
        REPORT_APP_ISSUE(1),
        REPORT_MAP_ISSUE(2),
        SUPPORT_MENU_ITEM(3),
        CALL_SUPPORT(4),
        EMAIL_LINK(5)
    }

    enum class IssueType {
        PAY_ISSUE,
        OTHER_ISSUE
    }

    /**
     * This when has no else, so MenuItemData is sealed and a new subclass does not compile
     * until it gets a type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MenuItemData.OngoingSupportCallItem -> ItemType.ON_GOING_CALL.value
            is MenuItemData.ReportAppIssueItem -> ItemType.REPORT_APP_ISSUE.value
            is MenuItemData.ReportMapIssueItem -> ItemType.REPORT_MAP_ISSUE.value
            is MenuItemData.SupportMenuItem -> ItemType.SUPPORT_MENU_ITEM.value
            is MenuItemData.SupportCallMenuItem -> ItemType.CALL_SUPPORT.value
            is MenuItemData.SupportEmailLinkItem -> ItemType.EMAIL_LINK.value
        }
    }

    /**
     * Each cast relies on getItemViewType and onCreateViewHolder having paired this holder type
     * with this subclass. If the two mappings drift apart, the cast throws ClassCastException at
     * bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is OnGoingCallViewHolder -> holder.bind(getItem(position) as MenuItemData.OngoingSupportCallItem,supportItemClickListener)
            is AppIssueViewHolder -> holder.bind(getItem(position) as MenuItemData.ReportAppIssueItem,supportItemClickListener)
            is MapIssueViewHolder -> holder.bind(getItem(position) as MenuItemData.ReportMapIssueItem,supportItemClickListener)
            is SupportMenuItemViewHolder -> holder.bind(getItem(position) as MenuItemData.SupportMenuItem,supportItemClickListener)
            is SupportCallViewHolder -> holder.bind(getItem(position) as MenuItemData.SupportCallMenuItem,supportItemClickListener)
            is EmailLinkViewHolder -> holder.bind(getItem(position) as MenuItemData.SupportEmailLinkItem,supportItemClickListener)
        }
    }
    
    /**
     * Any value other than 0 to 5 throws a ClassCastException that names the viewType. Every value
     * that getItemViewType as shown produces has a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            ItemType.ON_GOING_CALL.value -> OnGoingCallViewHolder.create(parent)
            ItemType.REPORT_APP_ISSUE.value -> AppIssueViewHolder.create(parent)
            ItemType.REPORT_MAP_ISSUE.value -> MapIssueViewHolder.create(parent)
            ItemType.SUPPORT_MENU_ITEM.value -> SupportMenuItemViewHolder.create(parent)
            ItemType.CALL_SUPPORT.value -> SupportCallViewHolder.create(parent)
            ItemType.EMAIL_LINK.value -> EmailLinkViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    class OnGoingCallViewHolder(private val binding: SupportOngoingMenuBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The row's isVisible goes to the layout's selected variable, its text to the title, and
         * the listener to the item variable.
         */
        fun bind(item: MenuItemData.OngoingSupportCallItem,supportItemClickListener : SupportMenuCallbacks){
            with(binding){
                setSelected(item.isVisible)
                setTitle(item.textToDisplay)
                setItem(supportItemClickListener)

                // Applies the pending bindings now instead of on the next frame, so a recycled row
                // does not show the previous item's values when it is measured.
                executePendingBindings()
            }
        }
        companion object {
            /**
             * Inflates with attachToRoot false because RecyclerView attaches the row itself;
             * passing parent still lets the layout params resolve against it.
             */
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater: LayoutInflater = LayoutInflater.from(parent.context)
                val binding = SupportOngoingMenuBinding.inflate(inflater, parent, false)
                return OnGoingCallViewHolder(binding)
            }
        }
    }

    class MapIssueViewHolder(private val binding: SupportReportMenuBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets the listener as the layout's reportSupport variable and the map item as its
         * reportMenu variable.
         */
        fun bind(mapItem: MenuItemData.ReportMapIssueItem, supportItemClickListener : SupportMenuCallbacks){
            with(binding){
                reportSupport = supportItemClickListener
                reportMenu = mapItem

                executePendingBindings()
            }
        }
        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater: LayoutInflater = LayoutInflater.from(parent.context)
                val binding = SupportReportMenuBinding.inflate(inflater, parent, false)
                return MapIssueViewHolder(binding)
            }
        }
    }

    class SupportMenuItemViewHolder(private val binding: SupportMenuItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Only the wrapped supportItem reaches the layout, and the listener is bound as the
         * layout's menu style variable.
         */
        fun bind(item : MenuItemData.SupportMenuItem, supportItemClickListener : SupportMenuCallbacks){
            with(binding){
                setSupportItem(item.supportItem)
                setSupportMenuStyle(supportItemClickListener)

                executePendingBindings()
            }
        }
        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater: LayoutInflater = LayoutInflater.from(parent.context)
                val binding = SupportMenuItemBinding.inflate(inflater, parent, false)
                return SupportMenuItemViewHolder(binding)
            }
        }
    }

    class SupportCallViewHolder(private val binding: CallSupportMenuBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Unlike the ongoing-call row, this row binds no title; only isVisible and the listener
         * reach the layout.
         */
        fun bind(item: MenuItemData.SupportCallMenuItem, supportItemClickListener : SupportMenuCallbacks){
            with(binding){
                setSelected(item.isVisible)
                setItem(supportItemClickListener)

                executePendingBindings()
            }
        }
        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater: LayoutInflater = LayoutInflater.from(parent.context)
                val binding = CallSupportMenuBinding.inflate(inflater, parent, false)
                return SupportCallViewHolder(binding)
            }
        }
    }

    class EmailLinkViewHolder(private val binding: SupportEmailLinkBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Item fields feed layout variables of different names: title fills the email address,
         * iconDrawableId the badge count, isVisible the highlight, and type the link style.
         */
        fun bind(item: MenuItemData.SupportEmailLinkItem,supportItemClickListener : SupportMenuCallbacks){
            with(binding){
                setEmailAddress(item.title)
                setBadgeCount(item.iconDrawableId)
                setHighlighted(item.isVisible)
                setEmailTarget(supportItemClickListener)
                setLinkStyle(item.type)
                // ORing in the flag keeps any paint flags already set and adds the underline. The
                // same flag is set again on every bind, which changes nothing because OR is
                // idempotent.
                emailText.paintFlags = emailText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                executePendingBindings()
            }
        }
        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater: LayoutInflater = LayoutInflater.from(parent.context)
                val binding = SupportEmailLinkBinding.inflate(inflater, parent, false)
                return EmailLinkViewHolder(binding)
            }
        }
    }

    class AppIssueViewHolder(private val binding: SupportReportAppProblemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener goes into the layout's viewModel variable and the item into its handler
         * variable.
         */
        fun bind(appItem: MenuItemData.ReportAppIssueItem, supportItemClickListener : SupportMenuCallbacks){
            with(binding){
                setViewModel(supportItemClickListener)
                setHandler(appItem)

                executePendingBindings()
            }
        }
        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater: LayoutInflater = LayoutInflater.from(parent.context)
                val binding = SupportReportAppProblemBinding.inflate(inflater, parent, false)
                return AppIssueViewHolder(binding)
            }
        }
    }
}

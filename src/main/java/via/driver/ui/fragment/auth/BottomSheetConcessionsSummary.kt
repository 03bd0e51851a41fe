/*
 * Shows a bottom sheet that sums up the concessions at one stop, as a list of section titles and
 * icon rows. newInstance puts the stop description and the rows into the arguments. onCreateView
 * reads them back, sets the title and fills the list through SummaryAdapter. Each row's ViewType
 * ordinal is its RecyclerView view type, and onCreateViewHolder turns it back into a ViewType to
 * pick a title holder or an icon holder. The close icon and the bottom button both log the same
 * analytics event before dismissing.
 */
package via.driver.ui.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import via.driver.analytics.event.CloseSummaryButtonTapped
import via.driver.binding.ButtonListBinding
import via.driver.binding.IconTextBinding2
import via.driver.binding.ItemBaseBinding
import via.driver.general.ViaAppContext
import via.driver.location.AnalyticsTracker
import via.viavan.driver.R

class BottomSheetConcessionsSummary : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(stopPointDescription: String, data: List<ConcessionsSummaryUiData>): BottomSheetConcessionsSummary {
            // The title and rows go in the arguments, which a sheet the system recreates with the
            // empty constructor gets back; onCreateView reads them into the lateinit fields.
            return BottomSheetConcessionsSummary().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, stopPointDescription)
                    // The rows are copied into an ArrayList because putSerializable needs a
                    // Serializable value and the List interface is not one. Each element is
                    // Serializable through ConcessionsSummaryUiData.
                    putSerializable(KEY_DATA, ArrayList(data))
                }
            }
        }

        private const val KEY_TITLE = "title"
        private const val KEY_DATA = "data"
    }


    private lateinit var title: String
    private lateinit var data: List<ConcessionsSummaryUiData>
    private lateinit var binding: ButtonListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_concessions_summary, container, false)
        title = requireArguments().getString(KEY_TITLE)!!
        // The cast does not check each element. It holds because KEY_DATA is written only by
        // newInstance, as a list of ConcessionsSummaryUiData.
        @Suppress("UNCHECKED_CAST")
        data = requireArguments().getSerializable(KEY_DATA) as List<ConcessionsSummaryUiData>

        binding.titleText.text = title

        binding.iconView.setOnClickListener { trackCloseAndDismiss() }
        binding.button.setOnClickListener { trackCloseAndDismiss() }

        setupRecyclerView()

        return binding.root
    }

    /**
     * Both close controls share this method, so each tap logs the event before the sheet goes
     * away.
     */
    private fun trackCloseAndDismiss() {
        AnalyticsTracker.getInstance().track(CloseSummaryButtonTapped())
        dismiss()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context)
            // The adapter keeps this list and has no way to replace it, so the sheet shows the
            // rows it was created with.
            adapter = SummaryAdapter(data)
        }
    }

    private class SummaryAdapter(private val items: List<ConcessionsSummaryUiData>): RecyclerView.Adapter<SummaryViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
            // This turns the ordinal from getItemViewType back into its enum: 3 gives DROPOFF and
            // an IconViewHolder. Both title types share one layout, and both data types share
            // another.
            return when (ViewType.values()[viewType]) {
                ViewType.PICKUP_TITLE, ViewType.DROPOFF_TITLE -> TitleViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(ViaAppContext.getApp()),
                        R.layout.concessions_summary_row_title,
                        parent, false
                    )
                )
                ViewType.PICKUP, ViewType.DROPOFF -> IconViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(ViaAppContext.getApp()),
                        R.layout.concessions_summary_row_icon_and_text,
                        parent, false
                    )
                )
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
            holder.bind(items[position])
        }

        /**
         * The ordinal, for example 1 for PICKUP, is the viewType that onCreateViewHolder receives.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].viewType.ordinal
        }
    }

    private abstract class SummaryViewHolder(root: View) : RecyclerView.ViewHolder(root){
        abstract fun bind(data: ConcessionsSummaryUiData)
    }

    /**
     * Title rows read only title. The generated binding of the row_title layout must be
     * ItemBaseBinding, or the cast of the inflate result fails.
     */
    private class TitleViewHolder(private val binding: ItemBaseBinding) : SummaryViewHolder(binding.root) {
        override fun bind(data: ConcessionsSummaryUiData) {
            binding.titleText.text = data.title
        }
    }

    private class IconViewHolder(private val binding: IconTextBinding2) : SummaryViewHolder(binding.root) {

        override fun bind(data: ConcessionsSummaryUiData) {
            binding.titleText.text = data.amount
            binding.subtitleText.text = data.type
            // Only PICKUP and DROPOFF rows reach this holder, so every row that is not PICKUP is a
            // DROPOFF and gets the drop-off icon.
            binding.iconView.setImageResource(if (data.viewType == ViewType.PICKUP) R.drawable.concessions_pickup_icon else R.drawable.concessions_dropoff_icon)
        }
    }

    /**
     * One class serves every row kind: title rows set title, icon rows set amount and type, and
     * viewType decides which of these fields is shown.
     */
    data class ConcessionsSummaryUiData(
            val title: String? = null,
            val viewType: ViewType,
            val amount: String? = null,
            val type: String? = null
    ) : java.io.Serializable
    /**
     * Declaration order sets the ordinals used as view types. Any new constant needs a branch in
     * onCreateViewHolder, whose when must cover every value.
     */
    enum class ViewType{
        PICKUP_TITLE,
        PICKUP,
        DROPOFF_TITLE,
        DROPOFF
    }



}

package via.driver.v2.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import via.driver.util.ui.CapacityTypeIconUiData
import via.driver.util.ui.CapacityTypeTextUiData
import via.driver.util.ui.CapacityTypeUiData
import via.driver.util.ui.PaymentTypeIconUiData
import via.viavan.driver.R

class TaskInfoAdapter : ListAdapter<CapacityTypeUiData, UiItemViewHolder>(UiItemDiffCallback()) {

    enum class TaskInfoViewType {
        TEXT_ONLY, WITH_ICON, PAYMENT
    }

    override fun onBindViewHolder(holder: UiItemViewHolder, position: Int) {
        // The casts hold because getItemViewType chose the holder type from the same item's class;
        // a mismatch throws ClassCastException.
        when (holder) {
            is UiItemViewHolder.ExtendedItemViewHolder -> holder.bind(getItem(position) as CapacityTypeTextUiData)
            is UiItemViewHolder.BasicItemViewHolder -> holder.bind(getItem(position) as CapacityTypeIconUiData)
            is UiItemViewHolder.InfoItemViewHolder -> holder.bind(getItem(position) as PaymentTypeIconUiData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UiItemViewHolder =
        when (TaskInfoViewType.values()[viewType]) {
            TaskInfoViewType.TEXT_ONLY -> UiItemViewHolder.ExtendedItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.ride_indication_text_only, parent, false))
            TaskInfoViewType.WITH_ICON -> UiItemViewHolder.BasicItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.ride_indication_with_icon, parent, false))
            TaskInfoViewType.PAYMENT -> UiItemViewHolder.InfoItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.ride_indication_payment, parent, false))
        }

    /**
     * Item classes other than the three supported ones throw instead of binding to a wrong layout.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is CapacityTypeTextUiData -> TaskInfoViewType.TEXT_ONLY.ordinal
            is CapacityTypeIconUiData -> TaskInfoViewType.WITH_ICON.ordinal
            is PaymentTypeIconUiData -> TaskInfoViewType.PAYMENT.ordinal
            else -> throw IllegalArgumentException("Task info invalid type of data: ${getItem(position)}")
        }
}

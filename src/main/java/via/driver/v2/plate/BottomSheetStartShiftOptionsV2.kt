/*
 * Shows a bottom sheet that cannot be dragged and lists either plate strings or fixed-line
 * entries, depending on a DialogType passed in the fragment arguments. The Factory stores the
 * type, onCreateView reads it back, and setupRecycler builds an OptionsAdapter for it. When a row
 * is tapped, its OptionViewHolder passes the item to fengViewModel and dismisses the sheet. On
 * dismissal the sheet notifies a view model taken from its parent fragment, so it has to be shown
 * through a child fragment manager, as PlateV2Fragment does.
 */
package via.driver.v2.plate

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import via.driver.binding.FixedLineBinding
import via.driver.binding.RecyclerBinding
import via.driver.ui.widget.DividerDecoration
import via.driver.v2.busroute.LineSelectionViewModel
import via.driver.v2.model.shift.FixedLineData
import via.driver.viewmodel.stops.CustomBottomSheetFragment
import via.viavan.driver.R
import timber.log.Timber

class BottomSheetStartShiftOptionsV2 : CustomBottomSheetFragment(false) {

    enum class DialogType {
        PLATE,
        LINE
    }

    companion object Factory {
        /**
         * The type goes into the arguments bundle, so it is still there when the system recreates
         * the fragment. onCreateView reads it back under the same dialog_type key.
         */
        fun create(dialogType: DialogType): BottomSheetStartShiftOptionsV2 {
            val data = Bundle().apply {
                putSerializable("dialog_type", dialogType)
            }
            return BottomSheetStartShiftOptionsV2().apply { arguments = data }
        }
    }
    
    /**
     * Both view models are looked up in the parent fragment's scope, so they are the same
     * instances the host holds. requireParentFragment throws if the sheet was not added as a child
     * fragment, and the lazy lookup delays that until first use in onDismiss.
     */
    private val shiftViewModel by lazy { ViewModelProviders.of(requireParentFragment())[PlateV2ViewModel::class.java] }
    private val busRouteViewModel by lazy { ViewModelProviders.of(requireParentFragment())[LineSelectionViewModel::class.java] }

    private var dialogType: DialogType? = null
    private lateinit var binding: RecyclerBinding

    /**
     * The adapter takes a non-null type, so its when blocks need no null branch. The plate and
     * line lists are read once, when setupRecycler creates the adapter, and getItemCount returns
     * the size of the matching list, so three plates give three rows in PLATE mode.
     */
    private inner class OptionsAdapter(private val dialogType: DialogType) : RecyclerView.Adapter<OptionViewHolder>() {

        private val plates = fengViewModel.availablePlates
        private val lines = fengViewModel.fixedLines

        override fun getItemCount(): Int {
            return when (dialogType) {
                DialogType.PLATE -> plates.size
                DialogType.LINE -> lines.size
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view: FixedLineBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.start_shift_options_row_v2, parent, false)
            return OptionViewHolder(view)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            when (dialogType) {
                // Each row sets only one of label and fixedLine and clears the other to null, so a
                // recycled holder keeps no value from the other mode.
                DialogType.PLATE -> holder.bindItem(label = plates[position], line = null)
                DialogType.LINE -> holder.bindItem(label = null, line = lines[position])
            }
        }
    }

    private inner class OptionViewHolder(private val binding: FixedLineBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once per holder. The item it acts on is read from the
            // binding at tap time, so it follows whichever row the holder was last bound to.
            binding.container.setOnClickListener { onItemChosen() }
        }

        fun bindItem(label: String?, line: FixedLineData?) {
            binding.label = label
            binding.fixedLine = line

            // Here dialogType is the fragment's nullable field, not the adapter's. Rows are bound
            // as enabled only for plates; line rows get false.
            binding.setIsEnabled((dialogType == DialogType.PLATE))
        }

        private fun onItemChosen() {
            when (dialogType) {
                DialogType.PLATE -> {
                    // If no item is bound, the ?.let skips the view model call, but dismiss below
                    // still runs.
                    binding.label?.let {
                        Timber.d("onPlateChosenFromList - %s", it)
                        fengViewModel.onPlateSelected(it)
                    }
                }
                DialogType.LINE -> {
                    binding.fixedLine?.let {
                        Timber.d("onLineChosenFromList - %s", it.lineName)
                        fengViewModel.onLineSelected(it)
                    }
                }
                // This branch is needed because the fragment's field is nullable; a null type
                // selects nothing.
                null -> {}
            }
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container exists only once the dialog is shown, so dragging is switched
        // off in the show listener.
        dialog.setOnShowListener { disableDragging(dialog) }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_plate_options, container, false)
        binding.setLoading(false)
        dialogType = arguments?.getSerializable("dialog_type") as DialogType
        setupRecycler()

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs however the sheet closes, including after a row tap. Plates hide the
        // no-results state and lines close the menu.
        when (dialogType) {
            DialogType.PLATE -> shiftViewModel.hideNoResults()
            DialogType.LINE -> busRouteViewModel.onDismissMenu()
            null -> {}
        }
    }

    private fun setupRecycler() {
        dialogType?.let {
            binding.recyclerView.apply {
                addItemDecoration(DividerDecoration())
                adapter = OptionsAdapter(it)
            }
        } ?: dismiss() // shouldn't happen but just a precaution
    }

    private fun disableDragging(dialog: Dialog) {
        dialog.window?.decorView?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).isDraggable = false
        }
    }
}

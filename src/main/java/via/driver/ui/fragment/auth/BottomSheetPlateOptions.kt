/*
 * Shows a bottom sheet listing license plates passed in through its arguments, so the driver can
 * pick one or choose to type a plate instead. newInstance packs the plates into the argument
 * bundle. onCreateView then inflates the layout, wires the type-it-myself link, fetches the
 * activity-scoped plate selection view model and fills the list. Tapping a row or the link reports
 * the choice to that shared view model and dismisses the sheet. Once shown, the sheet is fully
 * expanded and locked against dragging.
 */
package via.driver.ui.fragment.auth

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import via.viavan.driver.R
import via.driver.binding.PlateOptionRowBinding
import via.driver.binding.RecyclerBinding
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.model.auth.Plate
import via.driver.ui.driverflow.PlateSelectionViewModel as ChangePlateViewModel
import via.driver.ui.widget.DividerDecoration
import timber.log.Timber

class BottomSheetPlateOptions : BottomSheetDialogFragment() {

	private lateinit var mBinding: RecyclerBinding
	/**
	 * Scoped to the host activity, so a choice made here reaches anything else in that activity
	 * that reads the same view model. It is assigned in initChangePlateViewModel.
	 */
	private lateinit var mChangePlateViewModel: ChangePlateViewModel

	private fun setupTypeMyselfView() {
		mBinding.messageText.apply {
			// Adds the underline flag to the existing paint flags rather than replacing them, so
			// any other styling on the link is kept.
			paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
			setOnClickListener {
				mChangePlateViewModel.onTapItMyselfTapped()
				dismiss()
			}
		}
	}

	private fun setupPlateList(plates: ArrayList<Plate>) {
		mBinding.recyclerView.apply {
			addItemDecoration(DividerDecoration())
			adapter = PlateAdapter(plates)
		}
	}

	private fun initChangePlateViewModel() {
		activity?.also {
			mChangePlateViewModel = ViewModelProviders.of(it).get(ChangePlateViewModel::class.java)
		} ?: run {
			Timber.e("Cannot init ChangePlateViewModel, Activity is null, dismissing plate options")
			dismiss()
		}
	}

	private fun expandBottomSheet(dialog: Dialog) {
		// Either lookup can return null; the method then returns early and leaves the sheet in its
		// default state.
		val window: Window = dialog.window ?: return
		val bottomSheet: View = window.decorView?.findViewById<View>(R.id.design_bottom_sheet) ?: return
		val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
		// Locking dragging and expanding means the whole list shows at once and cannot be swiped
		// down.
		behavior.isDraggable = false
		behavior.state = BottomSheetBehavior.STATE_EXPANDED
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog: Dialog = super.onCreateDialog(savedInstanceState)

		// Deferred to the show listener so the bottom sheet view is already in the dialog window
		// when it is looked up.
		dialog.setOnShowListener { expandBottomSheet(dialog) }

		return dialog
	}

	override fun onCreateView(inflater: LayoutInflater,
							  container: ViewGroup?,
							  savedInstanceState: Bundle?): View {
		mBinding = DataBindingUtil.inflate(inflater,
			via.viavan.driver.R.layout.bottom_sheet_plate_options,
			container,
			false)

		val config = ViaDriverApp.getConfigManager().cityConfig

		mBinding.setLoading(config.features.licensePlateAutofill.modeSwitchButtonVisible)

		// A sheet created without newInstance has no plate list in its arguments and shows an
		// empty one.
		val plates: ArrayList<Plate> = arguments?.getParcelableArrayList(EXTRA_PLATES)
			?: ArrayList()

		setupTypeMyselfView()
		initChangePlateViewModel()
		setupPlateList(plates)

		return mBinding.root
	}

	companion object {
		private const val EXTRA_PLATES = "extra_plates"

		@JvmStatic
		fun newInstance(plates: List<Plate>): BottomSheetPlateOptions {
			val args = Bundle().apply {
				// Copied into an ArrayList because the bundle stores parcelable lists only as that
				// type.
				putParcelableArrayList(EXTRA_PLATES, ArrayList(plates))
			}
			return BottomSheetPlateOptions().apply { arguments = args }
		}
	}

	/**
	 * Inner so that row clicks can reach the outer view model and dismiss. This mBinding is the
	 * row's binding and shadows the sheet's own.
	 */
	private inner class PlateViewHolder(
		private val mBinding: PlateOptionRowBinding
	) : RecyclerView.ViewHolder(mBinding.root) {

		init {
			mBinding.rootLayout.setOnClickListener { choosePlate() }
		}

		private fun choosePlate() {
			Timber.d("onPlateChosenFromList - %s", mBinding.plate)
			mChangePlateViewModel.onPlateSelected(mBinding.plate)
			dismiss()
		}

		fun bind(plate: Plate) {
			mBinding.plate = plate
		}
	}

	private inner class PlateAdapter(private val mPlates: List<Plate>) : RecyclerView.Adapter<PlateViewHolder>() {
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlateViewHolder {
			val inflater = LayoutInflater.from(ViaAppContext.getApp())
			val binding = DataBindingUtil.inflate<PlateOptionRowBinding>(
				inflater, via.viavan.driver.R.layout.plate_option_row, parent, false
			)

			return PlateViewHolder(binding)
		}

		override fun onBindViewHolder(holder: PlateViewHolder, position: Int) {
			holder.bind(mPlates[position])
		}

		override fun getItemCount(): Int = mPlates.size
	}
}

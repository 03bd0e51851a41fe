package via.driver.v2.qrScanning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import via.driver.binding.ScanningIndicationBinding2
import via.driver.viewmodel.stops.CustomBottomSheetFragment

/**
 * Non-cancelable bottom sheet indicating scanning. It dismisses itself when the shared view model fires its event.
 */
class ScanningIndicationFragment : CustomBottomSheetFragment(false) {

    /**
     * Assigned in onCreateView; any use before the view is inflated throws.
     */
    private lateinit var binding: ScanningIndicationBinding2

    /**
     * Uses the view model of the parent activity (shared view model).
     */
    private val viewModel by lazy { ViewModelProviders.of(requireActivity()).get(ScanningIndicationViewModel::class.java) }

    private var displayed = false

    //region ========================================== Bindings =================================================

    private fun bindViewModel() {
        binding.setQrScanningState(viewModel)
        binding.lifecycleOwner = this
    }

    private fun observeDismissEvent() {
        // Uses the view lifecycle so a recreated view does not add a second observer that would
        // call dismiss twice.
        viewModel.getBannerDisplayedEvent().observe(viewLifecycleOwner, Observer { dismiss() })
    }
    //endregion

    //region ===================================== Lifecycle callbacks ==========================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScanningIndicationBinding2.inflate(inflater)

        // Back press and outside touches are ignored; only the view model event closes the sheet.
        isCancelable = false

        bindViewModel()
        observeDismissEvent()

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Runs only on the first start, not again when the sheet returns from the background.
        if (!displayed) {
            displayed = true
            viewModel.onDisplay()
        }
    }
    //endregion

    companion object {

        /**
         * Main means of creating this fragment.
         */
        fun newInstance(): ScanningIndicationFragment {
            return ScanningIndicationFragment()
        }
    }
}

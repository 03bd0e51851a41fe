package via.driver.v2.qrScanning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import via.driver.binding.UnexpectedScanBinding
import via.driver.viewmodel.stops.CustomBottomSheetFragment

/**
 * Non-cancelable bottom sheet shown for an unexpected scan. It dismisses itself when the stop details view model
 * fires its reset event (a ride chosen or the sheet cancelled).
 */
class UnexpectedScanFragment : CustomBottomSheetFragment(false) {

    private lateinit var binding: UnexpectedScanBinding

    //region ========================================== Bindings =================================================

    private fun setUpBindings() {
        bindViewModel()
        observeDismissEvent()
    }

    private fun bindViewModel() {
        // The binding is inflated just above, so the bindings can only be set up here, not in the
        // constructor.
        binding.setViewModel(stopDetailsViewModel)
        binding.lifecycleOwner = this
    }

    private fun observeDismissEvent() {
        // Observing with the view lifecycle drops the observer when the view is destroyed,
        // avoiding repeated dismiss calls.
        stopDetailsViewModel.resetEvents.observe(viewLifecycleOwner, Observer { dismiss() })
    }
    //endregion

    //region ===================================== Lifecycle callbacks ==========================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UnexpectedScanBinding.inflate(inflater)

        setUpBindings()
        // Back press and outside touches are ignored; only the dismiss event closes the sheet.
        isCancelable = false

        return binding.root
    }
    //endregion

    companion object {

        /**
         * Main means of creating this fragment.
         */
        fun newInstance(): UnexpectedScanFragment {
            return UnexpectedScanFragment()
        }
    }
}

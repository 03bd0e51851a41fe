package via.driver.v2.forceupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import via.driver.binding.FragmentInAppUpdateInstallBinding

/**
 * Bottom sheet for the install / quit-or-install / failed update dialogs: the binding shows the
 * view model's dialog state; it closes on the close event, and the app closes when the user
 * chooses to quit or updates a blocking update.
 */
class InAppUpdateInstallBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProviders.of(requireActivity()).get(ForceUpdateViewModel::class.java)
        val binding = FragmentInAppUpdateInstallBinding.inflate(inflater)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.getCloseDialogEvent().observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
        viewModel.getUserClosedAppEvent().observe(viewLifecycleOwner) { activity?.finishAffinity() }
        // Update on a blocking update quits the app as the store updates it.
        viewModel.getForceQuitEvent().observe(viewLifecycleOwner) { activity?.finishAffinity() }
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): InAppUpdateInstallBottomSheetDialog = InAppUpdateInstallBottomSheetDialog()
    }
}

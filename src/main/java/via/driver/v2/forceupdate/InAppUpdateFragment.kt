package via.driver.v2.forceupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import via.driver.binding.InAppUpdateFragmentBinding

/**
 * Full-screen update screen over the activity-scoped ForceUpdateViewModel: the binding shows the
 * update type's texts and buttons, and the screen closes itself on the view model's close event.
 */
class InAppUpdateFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProviders.of(requireActivity()).get(ForceUpdateViewModel::class.java)
        val binding = InAppUpdateFragmentBinding.inflate(inflater)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.getCloseDialogEvent().observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): InAppUpdateFragment = InAppUpdateFragment()
    }
}

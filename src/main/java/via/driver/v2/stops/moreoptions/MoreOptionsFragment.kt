/*
 * Shows a bottom sheet of stop options backed by a view model scoped to the hosting activity.
 * onCreateView inflates the binding, builds the adapter around the view model's click listener and
 * starts observing the options list and the dismiss event. A tap stores the choice in the view
 * model and fires the dismiss event, so this sheet dismisses itself; onDismiss then hands control
 * back so the stored choice's action runs. onStart logs each display.
 */
package via.driver.v2.stops.moreoptions

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import via.driver.binding.MoreOptionsBinding2
import via.driver.viewmodel.stops.CustomBottomSheetFragment

class MoreOptionsFragment : CustomBottomSheetFragment(false) {
    private lateinit var binding: MoreOptionsBinding2
    private lateinit var moreOptionsAdapter: MoreOptionsAdapter

    // Shared with the hosting activity so the stop screen sees the same state
    private val viewModelLazy: MoreOptionsViewModel by lazy {
        // Needs an attached activity, so the first read must come after attach; the factory always
        // builds a MoreOptionsViewModel from the activity's application.
        ViewModelProviders.of(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return MoreOptionsViewModel(requireActivity().application) as T
                }
            },
        )[MoreOptionsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MoreOptionsBinding2.inflate(inflater)
        setupViews()
        return binding.root
    }

    private fun setupViews() {
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // The adapter must exist before observeViewModel runs, since the options observer calls
        // submitList on it; setupViews keeps that order.
        moreOptionsAdapter = MoreOptionsAdapter(viewModelLazy.itemClickListener)
        binding.optionsList.adapter = moreOptionsAdapter
        binding.setMoreOptionsState(viewModelLazy)
        binding.setLifecycleOwner(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Called before super so the view model runs the option chosen before the sheet closed.
        viewModelLazy.onDismissed()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        viewModelLazy.onDisplayed()
    }

    private fun observeViewModel() {
        viewModelLazy.options.observe(viewLifecycleOwner) { options ->
            if (options == null || options.isEmpty()) {
                dismissAllowingStateLoss()
            }
            moreOptionsAdapter.submitList(options)
        }

        viewModelLazy.dismissEvent.observe(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }
    }

    companion object Factory {
        private const val MORE_OPTIONS_TAG_KEY = "more_options_tag"

        fun newInstance(sourceTag: String): MoreOptionsFragment {
            val bundle = Bundle()
            bundle.putString(MORE_OPTIONS_TAG_KEY, sourceTag)
            val fragment = MoreOptionsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

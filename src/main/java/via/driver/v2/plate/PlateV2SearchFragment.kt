/*
 * Runs the plate search screen: it lists the plates from the activity-scoped shift model, filters
 * them as the driver types, and hands a chosen plate back to that model before leaving. Row taps
 * and header buttons go to this fragment's own PlateV2ViewModel. The fragment observes that
 * model's events to navigate, clear the input or make accessibility announcements.
 * observeViewModel runs only after the binding and adapter exist.
 */
package via.driver.v2.plate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import via.viavan.driver.R
import via.driver.binding.PlateSearchFragmentBinding
import via.driver.general.ViaDriverApp
import via.driver.viewmodel.AccessibilityHelper
import via.driver.viewmodel.BaseFragment
import via.driver.v2.shift.ShiftApi
import via.driver.v2.shift.ShiftViewModel

class PlateV2SearchFragment : BaseFragment() {

    private lateinit var binding: PlateSearchFragmentBinding
    private val plateViewModel: PlateV2ViewModel by lazy {
        ViewModelProviders.of(this)[PlateV2ViewModel::class.java]
    }
    private val searchViewModel: ShiftViewModel by lazy {
        // Scoped to the activity, so the plate chosen here reaches the shift model shared across
        // that activity. The factory runs only when no such model exists yet.
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ShiftViewModel(
                    requireActivity().application,
                    ShiftApi(ViaDriverApp.getNetworkManager().feng())
                ) as T
            }
        })[ShiftViewModel::class.java]
    }
    private lateinit var adapter: PlateListAdapter
    override val screenId: Int = R.string.a_val_screen_search_plate_selection

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PlateSearchFragmentBinding.inflate(inflater).apply {
            // Lets LiveData-backed expressions in the layout update with this fragment.
            lifecycleOwner = this@PlateV2SearchFragment
            setPlate(plateViewModel)
        }

        adapter = PlateListAdapter(plateViewModel.createPlateListener())
        val list = searchViewModel.availablePlates
        // Passes a copy, so the adapter holds its own list rather than availablePlates.
        adapter.submitList(list.toMutableList())
        plateViewModel.updateHasPlates(list.isEmpty())

        binding.header.searchInput.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // no-op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // no-op
                }

                override fun afterTextChanged(s: Editable?) {
                    // Runs on every edit, including the clear from the header button, so emptying
                    // the field restores the full list.
                    adapter.filter.filter(s)
                }
            })
            requestFocus()
        }

        binding.header.resultsList.adapter = adapter

        observeViewModel()

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Announce the plate placeholder for accessibility
        AccessibilityHelper.announceText(
            binding.root,
            getString(R.string.passwordless_choose_plate_placeholder)
        )
    }

    private fun observeViewModel() {
        plateViewModel.getBackPressed().observe(viewLifecycleOwner) { goBack() }

        plateViewModel.getPlateSelected().observe(viewLifecycleOwner) {
            // The shift model records the plate before the screen closes.
            searchViewModel.onPlateSelected(it)
            goBack()
        }

        plateViewModel.getClearPressed().observe(viewLifecycleOwner) {
            // Clearing the text fires the watcher above, which filters again with an empty query.
            binding.header.searchInput.text.clear()
        }

        // The view model sets this text when a filter finds nothing. It is announced each time it
        // is set, not only when it changes.
        plateViewModel.getNoResultsText().observe(viewLifecycleOwner) { text ->
            if (text.isNotEmpty()) {
                AccessibilityHelper.announceText(
                    binding.root,
                    text
                )
            }
        }
    }

    private fun goBack() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.onBackPressed()
    }
}

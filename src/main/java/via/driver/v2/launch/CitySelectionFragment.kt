/*
 * Shows a non-cancelable bottom sheet listing cities, backed by the activity's shared
 * LaunchViewModel. Creating the view binds the layout, builds the adapter, starts observing and
 * asks the view model to reselect a city. Each city list emission goes to the adapter, and the
 * selected row is then scrolled to and focused for accessibility. Tapping a row calls selectCity,
 * an openAppEvents emission closes the sheet, and dismissal resumes the view model.
 */
package via.driver.v2.launch

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import via.driver.binding.CitySelectionBaseBinding
import via.driver.ui.driverflow.LaunchViewModel
import via.driver.viewmodel.AccessibilityHelper
import via.driver.viewmodel.stops.CustomBottomSheetFragment

class CitySelectionFragment : CustomBottomSheetFragment(false) {

    /**
     * Scoped to requireActivity(), so this sheet and its activity share one LaunchViewModel
     * instance and its city state.
     */
    private val viewModel: LaunchViewModel by lazy { ViewModelProviders.of(requireActivity()).get(LaunchViewModel::class.java) }

    private lateinit var binding: CitySelectionBaseBinding

    private lateinit var loginBottomSheetSelectionAdapter: LoginBottomSheetAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CitySelectionBaseBinding.inflate(inflater).apply {
            lifecycleOwner = this@CitySelectionFragment
            setViewModel(viewModel)
        }

        // Must run before observeViewModel, because the cityList observer uses the lateinit
        // adapter built here.
        setupRecyclerView()
        // Back presses and outside taps no longer close the sheet, so it closes only through
        // dismiss(), such as on openAppEvents.
        isCancelable = false

        observeViewModel()
        loadCities()

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        viewModel.onResume()

        // A rotation also dismisses the sheet; skipping the clear then keeps the current selection
        // for the recreated screen.
        if (!requireActivity().isChangingConfigurations) {
            viewModel.clearCitySelection()
        }

        super.onDismiss(dialog)
    }

    private fun observeViewModel() {
        viewModel.cityList.observe(viewLifecycleOwner, { cities ->
            if (cities != null) {
                // The callback runs after the new list is committed, so focusIndex matches the
                // shown rows; a selected third city gives index 2.
                loginBottomSheetSelectionAdapter.submitList(cities.toList<SelectionUiData>()) {
                    val focusIndex = cities.indexOfFirst { it.isSelected }
                    if (focusIndex >= 0 &&
                            cities.size > focusIndex) {
                        binding.recyclerView.scrollToPosition(focusIndex)
                        // Deferred to the next frame so the scrolled-to row has been laid out.
                        binding.recyclerView.post {
                            // findViewByPosition maps the adapter position to its laid-out view, and
                            // the ?.let skips focusing when no view exists for that position.
                            binding.recyclerView.layoutManager?.findViewByPosition(focusIndex)?.let {
                                AccessibilityHelper.focusForAccessibility(it)
                            }
                        }
                    }
                }
            }
        })

        viewModel.openAppEvents.observe(viewLifecycleOwner, {
            // Any openAppEvents emission closes the sheet; its value is ignored.
            dismiss()
        })
    }

    private fun setupRecyclerView() {
        // Every list item is assumed to be a CitySelectionUiData; any other type throws ClassCastException
        // here.
        loginBottomSheetSelectionAdapter = LoginBottomSheetAdapter(LoginBottomSheetSelectionListener { viewModel.selectCity(it as CitySelectionUiData) })

        binding.recyclerView.apply {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(this.context, LinearLayoutManager.VERTICAL))
            adapter = loginBottomSheetSelectionAdapter
        }
    }

    private fun loadCities() {
        viewModel.reselectCity()
    }

    companion object {
        fun create(): CitySelectionFragment {
            return CitySelectionFragment()
        }
    }
}

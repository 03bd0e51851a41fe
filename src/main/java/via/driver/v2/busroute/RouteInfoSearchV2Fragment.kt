/*
 * Shows a searchable list of the shared fixed lines and narrows it as the driver types into the
 * search input. The adapter's item handler comes from this screen's own line-selection view model.
 * When that model reports a selected line, the line goes to the activity-scoped ShiftViewModel and
 * the screen closes by sending a back press. A CLOSE state also closes the screen, and non-empty
 * empty-result messages are read out for accessibility.
 */
package via.driver.v2.busroute

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import via.viavan.driver.R
import via.driver.binding.RouteInfoSearchBinding
import via.driver.general.ViaDriverApp
import via.driver.ui.fragment.auth.LineSelectionViewModel as BusRouteInputViewModel
import via.driver.ui.widget.DividerDecoration
import via.driver.util.ui.KeyboardUtils
import via.driver.viewmodel.AccessibilityHelper
import via.driver.viewmodel.BaseFragment
import via.driver.v2.shift.ShiftApi
import via.driver.v2.shift.ShiftViewModel

class RouteInfoSearchV2Fragment : BaseFragment() {

    private lateinit var binding: RouteInfoSearchBinding
    private lateinit var searchAdapter: LineSearchAdapter

    private val viewModel: LineSelectionViewModel by lazy {
        ViewModelProviders.of(this).get(LineSelectionViewModel::class.java)
    }
    /**
     * This is the same activity-scoped factory as the input screen uses. Whichever screen asks
     * first creates the model, and the other gets that same instance.
     */
    private val sharedViewModel: ShiftViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val app = requireActivity().application
                val service = ViaDriverApp.getNetworkManager().feng()
                val shiftApi = ShiftApi(service)
                return ShiftViewModel(app, shiftApi) as T
            }
        }
        ViewModelProviders.of(requireActivity(), factory).get(ShiftViewModel::class.java)
    }
    override val screenId: Int = R.string.a_val_screen_search_line_selection

    private fun observeState() {
        viewModel.screenDisplayItemEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event.state == BusRouteInputViewModel.ScreenState.CLOSE) dismiss()
        })
        viewModel.lineSelected.observe(viewLifecycleOwner, Observer { line ->
            sharedViewModel.onLineSelected(line)
            dismiss()
        })
        viewModel.clearText.observe(viewLifecycleOwner, Observer {
            binding.searchFragment.searchInput.text.clear()
        })
        viewModel.emptyMessage.observe(viewLifecycleOwner, Observer { text ->
            if (text.isNotEmpty()) {
                AccessibilityHelper.announceText(binding.root, text)
            }
        })
    }

    /**
     * Hides the keyboard from the search input, then sends an activity back press, so leaving goes
     * through the normal back handling. The back press is skipped if the fragment is detached.
     */
    fun dismiss() {
        KeyboardUtils.hideKeyboardFromView(context, binding.searchFragment.searchInput)
        activity?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RouteInfoSearchBinding.inflate(inflater)
        binding.lifecycleOwner = this
        searchAdapter = LineSearchAdapter(viewModel.createSearchHandler())
        val list = sharedViewModel.fixedLines
        // toMutableList() hands the adapter its own copy, so later changes to the shared list don't
        // reach it.
        searchAdapter.submitList(list.toMutableList())
        // Tells the view model whether there are any lines at all; for example, an empty shared
        // list passes true.
        viewModel.updateResults(list.isEmpty())
        binding.searchFragment.searchInput.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Re-filters the adapter after every edit, using the full text of the field.
                    searchAdapter.filter.filter(s)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            })
            // The input takes focus so typing can start at once.
            requestFocus()
        }
        binding.setViewModel(viewModel)
        binding.searchFragment.resultsList.apply {
            // Fixed size is allowed because changes to the result list do not resize the
            // RecyclerView itself.
            setHasFixedSize(true)
            adapter = searchAdapter
            addItemDecoration(DividerDecoration())
        }
        observeState()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Results are refreshed each time the screen becomes visible, and onStop hides the
        // no-results state to match.
        viewModel.refreshSearchResults()
        AccessibilityHelper.announceText(binding.root, getString(R.string.talkback_choose_route))
    }

    override fun onStop() {
        super.onStop()
        viewModel.hideNoResults()
    }
}

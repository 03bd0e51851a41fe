/*
 * Shows a searchable list of lines backed by LineSelectionViewModel, taken from the activity so
 * other fragments of that activity share the same instance. onCreateView puts the view model into
 * the binding and the SearchAdapter into the results list, and sends every query change to the
 * adapter's filter. A CLOSE event from the view model calls dismiss. onStart refreshes the results
 * and onStop hides the no-results state, so each visit begins from a fresh search.
 */
package via.driver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import via.driver.binding.AuthSearchFragmentBinding
import via.driver.ui.adapter.SearchAdapter
import via.driver.ui.fragment.auth.LineSelectionViewModel
import via.driver.ui.widget.DividerDecoration
import via.driver.util.ui.KeyboardUtils
import via.viavan.driver.R

class RouteInfoSearchFragment : BaseFragment<AuthSearchFragmentBinding>() {

    companion object {
        fun newInstance(): RouteInfoSearchFragment {
            return RouteInfoSearchFragment()
        }
    }

    private lateinit var viewModel: LineSelectionViewModel
    private lateinit var adapter: SearchAdapter

    @StringRes
    override fun getToolbarId(): Int? = R.string.a_val_screen_search_line_selection

    override fun getLayoutId(): Int = R.layout.fragment_search

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The view model is scoped to the activity, so the selection state outlives this fragment
        // and is the same instance that other fragments of that activity get.
        activity?.let { viewModel = ViewModelProviders.of(it).get(LineSelectionViewModel::class.java) }

        adapter = SearchAdapter(viewModel)

        // Observing with the view's lifecycle ends the observation when the view is destroyed, so
        // a recreated view does not add a second observer.
        viewModel.screenDisplayItemEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event.state == LineSelectionViewModel.ScreenState.CLOSE) {
                dismiss()
            }
        }
        )

        binding.setViewModel(viewModel)

        binding.resultsList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@RouteInfoSearchFragment.adapter
            addItemDecoration(DividerDecoration())
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to SearchView's default handling, since the list is
            // already filtered as the text changes.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Filtering runs on every keystroke: typing "12" filters for "1" and then for
                // "12".
                adapter.filter.filter(newText)
                return false
            }
        })

        if (viewModel.lineSelectionState.isBusy) {
            KeyboardUtils.toggleKeyboard(context)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        viewModel.refreshSearchResults()
    }

    override fun onStop() {
        super.onStop()
        viewModel.hideNoResults()
    }

    fun dismiss() {
        // The keyboard is hidden while the search view still exists, before going back takes this
        // screen away.
        KeyboardUtils.hideKeyboardFromView(context, binding.searchView)
        activity?.onBackPressed()
    }
}

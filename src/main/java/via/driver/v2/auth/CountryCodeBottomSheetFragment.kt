/*
 * Shows a bottom sheet of country codes for the driver to choose from. The view model is scoped to
 * the host activity, so the chosen code is stored in a CountryCodeViewModel that outlives this
 * sheet. The list is built once when the view is created and submitted to the adapter. Tapping an
 * item stores its id as the selected code and dismisses the sheet.
 */
package via.driver.v2.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import via.driver.binding.CountryCodeFragmentBinding
import via.driver.v2.launch.LoginBottomSheetAdapter
import via.driver.v2.launch.LoginBottomSheetSelectionListener
import via.driver.viewmodel.stops.CustomBottomSheetFragment

class CountryCodeBottomSheetFragment() : CustomBottomSheetFragment(true) {

    companion object Factory {
        @JvmStatic
        fun create(): CountryCodeBottomSheetFragment = CountryCodeBottomSheetFragment()
    }

    private lateinit var binding: CountryCodeFragmentBinding

    private val viewModel: CountryCodeViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CountryCodeViewModel(requireActivity().application) as T
            }
        }).get(CountryCodeViewModel::class.java)
    }

    private lateinit var adapter: LoginBottomSheetAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CountryCodeFragmentBinding.inflate(inflater)
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        setupAdapter()
        return binding.root
    }

    private fun setupAdapter() {
        adapter = LoginBottomSheetAdapter(LoginBottomSheetSelectionListener {
            viewModel.setSelectedCode(it.id)
            dismiss()
        })

        binding.recyclerView.apply {
            setHasFixedSize(true)
            // The qualified this is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@CountryCodeBottomSheetFragment.adapter
        }

        adapter.submitList(viewModel.buildCountryItems())
    }
}

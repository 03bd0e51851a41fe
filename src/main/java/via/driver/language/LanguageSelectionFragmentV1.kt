/*
 * The language bottom sheet in its first layout. It inflates the data binding, hands it the shared
 * view model, and passes the binding's list to the base class for setup.
 */
package via.driver.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import via.driver.binding.FragmentLanguageSelectionBinding

class LanguageSelectionFragmentV1 : LanguageSelectionBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): LanguageSelectionFragmentV1 = LanguageSelectionFragmentV1()
    }

    private lateinit var binding: FragmentLanguageSelectionBinding

    private fun setupBinding() {
        binding.setViewModel(viewModel)
        // Lets the binding observe the view model's LiveData. setupRecyclerView then registers the
        // observers and must run after binding is assigned.
        binding.lifecycleOwner = this
        setupRecyclerView(binding.languageList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLanguageSelectionBinding.inflate(inflater)
        setupBinding()
        return binding.root
    }
}

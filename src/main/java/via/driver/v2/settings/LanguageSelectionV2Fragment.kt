/*
 * Inflates the language-selection layout, binds it to the view model inherited from the base
 * fragment, and hands its list view to the base class's setupRecyclerView for setup.
 */
package via.driver.v2.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import via.driver.binding.LanguageSelectionBinding2
import via.driver.language.LanguageSelectionBaseFragment

class LanguageSelectionV2Fragment : LanguageSelectionBaseFragment() {

    companion object {
        fun newInstance(): LanguageSelectionV2Fragment {
            return LanguageSelectionV2Fragment()
        }
    }

    private lateinit var binding: LanguageSelectionBinding2

    private fun setupBinding() {
        binding.setLanguageModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        setupRecyclerView(binding.languageList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LanguageSelectionBinding2.inflate(inflater)
        // Must run after the inflate above, because setupBinding reads the lateinit binding and
        // would throw if it were still unset.
        setupBinding()
        return binding.root
    }
}

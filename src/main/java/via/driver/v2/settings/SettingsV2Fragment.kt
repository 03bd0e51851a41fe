/*
 * Shows the settings screen: it inflates the layout binding, ties it to an activity-scoped
 * SettingsViewModel and drives the UI from that view model's LiveData streams. Screen events
 * become navigation through the activity's nav_host_fragment controller or a switch to the debug
 * settings activity, while secondary-screen events and the system back button both pop this
 * screen. Resource-id streams pick the checked button in four toggle groups, and the shift-state
 * and language streams rewrite accessibility descriptions on two layouts. Settings are saved
 * whenever the view is destroyed, and the screen is reported to analytics on every resume.
 */
package via.driver.v2.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import via.driver.binding.SettingsV2FragmentBinding
import via.driver.location.AnalyticsTracker
import via.driver.intent.Navigator
import via.driver.language.LanguageViewModel
import via.driver.ui.activity.DebugSettingsActivity
import via.driver.viewmodel.AccessibilityHelper
import via.viavan.driver.R

class SettingsV2Fragment : Fragment() {

    /**
     * Scoped to the activity, so the same instance outlives this fragment's view and any other
     * request for SettingsViewModel in that activity gets it; the custom factory exists because
     * the view model takes the application as a constructor argument.
     */
    private val viewModel: SettingsViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SettingsViewModel(requireActivity().application) as T
            }
        }

        ViewModelProviders.of(requireActivity(), factory)
            .get(SettingsViewModel::class.java)
    }

    /**
     * Scoped to this fragment, unlike viewModel, and built with the default factory; it is only
     * created on the first language tap.
     */
    private val languageViewModel by lazy {
        ViewModelProviders.of(this).get(LanguageViewModel::class.java)
    }

    /**
     * Serves both as the analytics screen identifier on resume and as the argument to
     * trackSettingsTapped.
     */
    private val titleResId = R.string.a_val_screen_settings

    private lateinit var binding: SettingsV2FragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SettingsV2FragmentBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // Observers use viewLifecycleOwner, so each onCreateView registers fresh ones for the new
        // view and the previous view's observers are dropped when it is destroyed.
        observeViewModel()
        registerBackCallback()
        return binding.root
    }

    private fun registerBackCallback() {
        // Bound to viewLifecycleOwner so it is removed with the view; created enabled, so while
        // the view lives every back press pops this fragment's nav controller instead of reaching
        // the activity's default handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = popBackStack()
            }
        )
    }

    private fun observeViewModel() {
        // Any emission, whatever its value, closes this screen.
        viewModel.getSecondaryScreenEvents().observe(viewLifecycleOwner, { popBackStack() })
        // Options other than the five listed fall into the empty else branch and are ignored.
        viewModel.getScreenEvents().observe(viewLifecycleOwner, { screenName: SettingsOption ->
            when (screenName) {
                SettingsOption.LanguageSelection -> onLanguageSelected()
                SettingsOption.AdminSettings -> navigateToAdminSettings()
                SettingsOption.Copyright -> navigateToCopyright()
                SettingsOption.SwitchService -> navigateToSwitchService()
                SettingsOption.DeveloperMode -> openDebugSettings()
                else -> {}
            }
        })
        // Each value is a button id inside the toggle group, and check() selects it; null
        // emissions leave the current selection unchanged.
        viewModel.getMapNightModeResId().observe(viewLifecycleOwner, { integer: Int? ->
            integer?.let { binding.toggleGroupOne.check(it) }
        })
        viewModel.getViewModeResId().observe(viewLifecycleOwner, { integer: Int? ->
            integer?.let { binding.toggleGroupFour.check(it) }
        })
        viewModel.getNavigationUnitResId().observe(viewLifecycleOwner, { integer: Int? ->
            integer?.let { binding.toggleGroupThree.check(it) }
        })
        viewModel.getTextSizeResId().observe(viewLifecycleOwner, { integer: Int? ->
            integer?.let { binding.toggleGroupTwo.check(it) }
        })
        // Only non-null, enabled data updates the description; for city "X" it becomes the
        // current-service string followed by ", X", otherwise layoutOne keeps its previous
        // description.
        viewModel.getShiftState().observe(viewLifecycleOwner, { switchData: SwitchServiceData? ->
            if (switchData != null && switchData.isEnabled) {
                val layout: ConstraintLayout = binding.layoutOne

                AccessibilityHelper.setRoleAndDescription(
                    layout,
                    viewModel.getString(R.string.talkback_button),
                    viewModel.getString(R.string.switch_service_current_service) + ", " + switchData.cityName
                )
            }
        })
        viewModel.getSelectedLanguage().observe(viewLifecycleOwner, { language: String? ->
            if (language != null) {
                val layout: ConstraintLayout = binding.layoutTwo

                AccessibilityHelper.setRoleAndDescription(
                    layout,
                    viewModel.getString(R.string.talkback_button),
                    viewModel.getString(R.string.settings_language) + ", " + language
                )
            }
        })
    }

    override fun onDestroyView() {
        // Called before super on every view teardown, including navigating on to a sub-screen, so
        // changes made here are saved before the view goes away.
        viewModel.saveSettings()
        super.onDestroyView()
    }

    private fun popBackStack() {
        // Uses the controller found from this fragment, while the navigate methods below look one
        // up from the activity by nav_host_fragment.
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun onLanguageSelected() {
        // The tap is tracked before navigating, using the settings title as the screen identifier.
        languageViewModel.trackSettingsTapped(titleResId)
        navigateToLanguageSelection()
    }

    private fun navigateToLanguageSelection() {
        val action = SettingsNavActions.languageSelectionAction()
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(action)
    }

    private fun navigateToAdminSettings() {
        val action = SettingsNavActions.adminSettingsAction()
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(action)
    }

    private fun navigateToCopyright() {
        val action = SettingsNavActions.copyrightAction()
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(action)
    }

    private fun openDebugSettings() {
        // Does nothing when the fragment is not attached; otherwise it opens DebugSettingsActivity
        // and finishes the current activity, so back from debug settings cannot return to this
        // screen.
        activity?.let {
            Navigator.openActivity(it, DebugSettingsActivity::class.java)
            it.finish()
        }
    }

    private fun navigateToSwitchService() {
        val action = SettingsNavActions.switchServiceSelectionAction()
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(action)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from a sub-screen, so the screen can be
        // reported more than once per visit.
        AnalyticsTracker.getInstance().trackScreen(titleResId)
    }
}

/*
 * Hosts the plate entry screen and moves between the plate suggestion sheet, plate search, bus
 * route input and the map by observing two view models. PlateV2ViewModel is scoped to this
 * fragment, which lets the child bottom sheet reach the same instance. ShiftViewModel is scoped to
 * the activity, so its state outlives this screen. onCreateView passes the shared plate list to
 * the fragment model, then registers the observers and the back handler on the view lifecycle.
 */
package via.driver.v2.plate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import via.driver.binding.FragmentPlateV2Binding
import via.driver.general.ViaDriverApp
import via.driver.util.ui.KeyboardUtils
import via.driver.viewmodel.BaseFragment
import via.driver.viewmodel.AccessibilityHelper.focusForAccessibility
import via.driver.v2.shift.ShiftApi
import via.driver.v2.shift.ShiftViewModel
import via.viavan.driver.R

class PlateV2Fragment : BaseFragment() {

    private val shiftViewModel by lazy { ViewModelProviders.of(this)[PlateV2ViewModel::class.java] }
    /**
     * The factory runs only when the activity has no ShiftViewModel yet; later lookups reuse that
     * instance.
     */
    private val shiftOptionsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ShiftViewModel(
                    requireActivity().application,
                    ShiftApi(ViaDriverApp.getNetworkManager().feng())
                ) as T
            }
        })[ShiftViewModel::class.java]
    }
    /**
     * The sheet is created on first show and reused, so repeated suggestion events reopen the same
     * instance.
     */
    private var bottomSheet: BottomSheetStartShiftOptionsV2? = null
    private lateinit var binding: FragmentPlateV2Binding

    private fun navigateBack() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun showBottomSheet() {
        if (bottomSheet == null) {
            bottomSheet = BottomSheetStartShiftOptionsV2.create(BottomSheetStartShiftOptionsV2.DialogType.PLATE)
        }

        bottomSheet?.show(childFragmentManager, bottomSheet?.javaClass?.simpleName)
    }

    private fun observeViewModels() {
        shiftViewModel.getPlateSubmitted().observe(viewLifecycleOwner, Observer {
            shiftOptionsViewModel.selectPlateNumber(it)
        })

        shiftOptionsViewModel.lineEvent.observe(viewLifecycleOwner, Observer {
            if (it) navigateToMap()
        })

        shiftOptionsViewModel.plateVisibleLive.observe(viewLifecycleOwner, Observer {
            if (it) {
                shiftOptionsViewModel.hideLineSelection()
                navigateToBusRouteInput()
            }
        })

        // true opens the suggestion sheet, and false goes to the full plate search screen.
        shiftViewModel.getSuggestionsShown().observe(viewLifecycleOwner, Observer {
            when (it) {
                true -> showBottomSheet()
                false -> navigateToPlateSearch()
            }
        })

        shiftViewModel.getSkipPressed().observe(viewLifecycleOwner, Observer {
            navigateBack()
        })

        // Only errors not yet handled move to the map; an error that is already handled is
        // ignored.
        shiftOptionsViewModel.errorLive.observe(viewLifecycleOwner, Observer {
            if (!it.isHandled()) {
                navigateToMap()
            }
        })

        shiftOptionsViewModel.pendingStartLive.observe(viewLifecycleOwner, Observer {
            if (it) shiftViewModel.requestClose()
        })
    }

    private fun registerBackPressed() {
        // This callback is enabled from the start and is removed with the view. It navigates back
        // only when no close has been requested; otherwise the press is swallowed and nothing
        // happens.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (shiftViewModel.isCloseNotRequested()) navigateBack()
            }
        })
    }

    /**
     * Each navigation first hides the keyboard, then uses the controller of the activity's
     * nav_host_fragment rather than this fragment's own.
     */
    private fun navigateToMap() {
        KeyboardUtils.hideKeyboard(requireActivity())

        activity?.let {
            Navigation.findNavController(it, R.id.nav_host_fragment).navigate(PlateNavigation.actionToMap())
        }
    }

    private fun navigateToPlateSearch() {
        KeyboardUtils.hideKeyboard(requireActivity())

        activity?.let {
            Navigation.findNavController(it, R.id.nav_host_fragment).navigate(PlateNavigation.actionToPlateSearch())
        }
    }

    private fun navigateToBusRouteInput() {
        KeyboardUtils.hideKeyboard(requireActivity())

        activity?.let {
            Navigation.findNavController(it, R.id.nav_host_fragment).navigate(PlateNavigation.actionToBusRouteInput())
        }
    }

    override val screenId: Int = R.string.a_val_screen_enter_plate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlateV2Binding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            setPlateState(shiftViewModel)
            setViewModel(shiftOptionsViewModel)
            textViewSubtitle.requestFocus()
        }

        // Passes the activity model's available plates to the fragment-scoped model before any
        // observer is attached.
        shiftViewModel.setPlates(shiftOptionsViewModel.availablePlates)

        observeViewModels()

        registerBackPressed()

        return binding.root
    }

    /**
     * Moves accessibility focus to the subtitle on every start, in addition to the input focus
     * requested when the view is inflated.
     */
    override fun onStart() {
        super.onStart()
        focusForAccessibility(binding.textViewSubtitle)
    }
}

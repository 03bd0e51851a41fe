/*
 * Lets the driver choose the bus line for a shift, using a line-selection view model owned by this
 * fragment and a ShiftViewModel shared across the activity. onCreateView copies the shared fixed
 * lines into the local model, then subscribes to both models. Those subscriptions drive everything
 * else: they open the search screen or the options sheet, play sounds, and go to the map on skip,
 * on a line event or on an unhandled error. A pending start marks the local model completed, and
 * from then on back and close requests stop popping this screen.
 */
package via.driver.v2.busroute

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
import via.viavan.driver.R
import via.driver.audio.SoundAction
import via.driver.binding.FragmentBusRouteInputBinding
import via.driver.general.ViaDriverApp
import via.driver.ui.fragment.auth.LineSelectionViewModel.NavigationEvent as BusRouteInputEvent
import via.driver.util.ui.KeyboardUtils
import via.driver.viewmodel.AccessibilityHelper
import via.driver.viewmodel.BaseFragment
import via.driver.v2.plate.BottomSheetStartShiftOptionsV2
import via.driver.v2.shift.ShiftApi
import via.driver.v2.shift.ShiftViewModel

class BusRouteInputV2Fragment : BaseFragment() {

    private lateinit var binding: FragmentBusRouteInputBinding
    private var shiftOptionsSheet: BottomSheetStartShiftOptionsV2? = null

    /**
     * Scoped to this fragment, so each instance keeps its own selection state.
     */
    private val viewModel: LineSelectionViewModel by lazy {
        ViewModelProviders.of(this).get(LineSelectionViewModel::class.java)
    }
    /**
     * Scoped to the activity with a custom factory, so this screen and the search screen share one
     * ShiftViewModel and its fixed lines. The factory ignores modelClass and always builds a
     * ShiftViewModel, so it must only be asked for that class.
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

    override val screenId: Int = R.string.a_val_screen_bus_route_input

    /**
     * A submit hides the keyboard and passes the chosen line's shiftId to the shared model; that
     * id is null when the event has no item. ReturnToStart is left to the local model, and any
     * other event is ignored.
     */
    private fun handleEvent(event: BusRouteInputEvent) {
        when (event) {
            is BusRouteInputEvent.OnSubmitClicked -> {
                KeyboardUtils.hideKeyboard(context)
                val data = event.lineItem
                sharedViewModel.selectSavedLine(data?.shiftId)
            }
            BusRouteInputEvent.ReturnToStart -> viewModel.onNavigateBack()
            else -> {}
        }
    }

    private fun playSound(soundActionType: SoundAction.SoundActionType) {
        ViaDriverApp.getAudioManager().playSound(soundActionType)
    }

    /**
     * The sheet is built on the first call and kept in the field, so later calls show the same
     * instance again. It is added through the child fragment manager and tagged with its class
     * name.
     */
    private fun showShiftOptions() {
        if (shiftOptionsSheet == null) {
            shiftOptionsSheet = BottomSheetStartShiftOptionsV2.create(BottomSheetStartShiftOptionsV2.DialogType.LINE)
        }
        shiftOptionsSheet?.let {
            it.show(childFragmentManager, it.javaClass.simpleName)
        }
    }

    private fun navigateToMap() {
        // The keyboard is hidden before navigating so it does not stay open over the map.
        KeyboardUtils.hideKeyboard(requireActivity())
        activity?.let {
            val action = BusRouteNavigationActions.navigateToMap()
            Navigation.findNavController(it, R.id.nav_host_fragment).navigate(action)
        }
    }

    private fun navigateToLineSearch() {
        KeyboardUtils.hideKeyboard(requireActivity())
        activity?.let {
            val action = BusRouteNavigationActions.navigateToRouteInfoSearch()
            Navigation.findNavController(it, R.id.nav_host_fragment).navigate(action)
        }
    }

    /**
     * Both back presses and close requests come here. The screen is popped only while the local
     * model reports it is not completed, so after a pending start marks it completed, back does
     * nothing.
     */
    private fun popBackStack() {
        if (viewModel.isNotCompleted()) {
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    private fun observeLiveData() {
        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and re-added when onCreateView runs again.
        viewModel.navigationEvent.observe(viewLifecycleOwner, Observer { event -> handleEvent(event) })
        viewModel.soundEvent.observe(viewLifecycleOwner, Observer { playSound(it) })
        viewModel.skip.observe(viewLifecycleOwner, Observer { navigateToMap() })
        sharedViewModel.lineEvent.observe(viewLifecycleOwner, Observer { navigateToMap() })
        // true shows the start-shift options sheet; false opens the line search screen.
        viewModel.showSearch.observe(viewLifecycleOwner, Observer { isOptions ->
            when (isOptions) {
                true -> showShiftOptions()
                false -> navigateToLineSearch()
            }
        })
        sharedViewModel.errorLive.observe(viewLifecycleOwner, Observer { ex ->
            if (!ex.isHandled()) {
                navigateToMap()
            }
        })
        viewModel.closeRequest.observe(viewLifecycleOwner, Observer { popBackStack() })
        sharedViewModel.pendingStartLive.observe(viewLifecycleOwner, Observer { isVisible ->
            if (isVisible) viewModel.markCompleted()
        })
    }

    private fun registerBackHandler() {
        // The callback is created enabled and bound to the view lifecycle, so it takes every back
        // press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popBackStack()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The local model gets the shared lines before observers attach, and both are in place
        // before the view is returned.
        binding = FragmentBusRouteInputBinding.inflate(inflater)
        binding.lifecycleOwner = this
        binding.setBusRoute(viewModel)
        binding.setDriverHandler(sharedViewModel)
        binding.titleText.requestFocus()
        val list = sharedViewModel.fixedLines
        viewModel.loadLines(list)
        observeLiveData()
        registerBackHandler()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This pairs with onScreenPaused in onStop, so the local model knows when the screen is on
        // view.
        viewModel.onScreenResumed(false)
        // Focus and the TalkBack prompt are repeated on every start, not only the first.
        AccessibilityHelper.focusForAccessibility(binding.titleText)
        AccessibilityHelper.announceText(binding.root, getString(R.string.talkback_choose_route))
    }

    override fun onStop() {
        super.onStop()
        viewModel.onScreenPaused()
    }
}

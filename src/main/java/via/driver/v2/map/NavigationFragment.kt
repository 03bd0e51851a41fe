/*
 * Builds the navigation screen from a data binding and feeds it from several view models. All of
 * them are scoped to the host activity except the connectivity banner one, which is scoped to this
 * fragment. onCreateView inflates the binding, hands it the view models, sets up the ride
 * indications list and then registers the observers. This order matters because the list setup and
 * the countdown animator both read views from the binding. Most observers forward another view
 * model's state into NavigationViewModel. The fragment also runs the auto Waze countdown on the
 * header progress bar and sends spontaneous break requests.
 */
package via.driver.v2.map

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.flexbox.FlexboxLayoutManager
import via.driver.binding.NavigationFragmentBinding
import via.driver.general.ViaDriverApp
import via.driver.network.ConnectivityBannerViewModel
import via.driver.v2.autoswitch.AutoSwitchShiftViewModel
import via.driver.v2.breaks.SpontaneousBreakStatus
import via.driver.v2.breaks.SpontaneousBreakStatusKt.toSpontaneousBreakStatus
import via.driver.v2.breaks.SpontaneousBreakViewModel
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.network.plan.SpontaneousBreakRequestBody
import via.driver.v2.network.plan.SpontaneousBreakResponse
import via.driver.v2.plan.PlanRepository
import via.driver.v2.navigation.NavigationViewModel
import via.driver.v2.navigation.OffRouteRepository
import via.driver.v2.navigation.WazeAutoStartViewModel
import via.driver.v2.snapper.SnapperViewModel
import via.driver.v2.tasks.SubServiceViewModel
import via.driver.v2.tasks.RideIndicationsAdapter

class NavigationFragment : Fragment() {

    /**
     * Used only by the SnapperViewModel factory below. When the activity already holds a
     * SnapperViewModel, that factory is not called, and the view model keeps the repository it was
     * first created with.
     */
    private val navigationRepository = OffRouteRepository(ViaDriverApp.getNetworkManager().navigation())

    /**
     * Held by the fragment rather than by the binding, so the same adapter is reattached whenever
     * the view is rebuilt. Its list comes from SubServiceViewModel.
     */
    private val subServiceAdapter = RideIndicationsAdapter()

    /**
     * Assigned in onCreateView and throws if read earlier. The lazy animator reads it, so the
     * animator must not be touched before the view exists.
     */
    private lateinit var binding: NavigationFragmentBinding

    private val connectivityBannerViewModel by lazy {
        ViewModelProviders.of(this).get(ConnectivityBannerViewModel::class.java)
    }

    /**
     * The factory runs only for the first request in this activity. Later fragments get the same
     * NavigationViewModel, which collects the state the observers forward.
     */
    private val mapUiViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NavigationViewModel(requireActivity().application) as T
        }).get(NavigationViewModel::class.java)
    }

    private val navigationStateViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SnapperViewModel(navigationRepository) as T
        }).get(SnapperViewModel::class.java)
    }

    private val autoActionViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                WazeAutoStartViewModel(requireActivity().application) as T
        }).get(WazeAutoStartViewModel::class.java)
    }

    /**
     * No factory is given, so SpontaneousBreakViewModel has to be constructible by the default
     * activity factory.
     */
    private val spontaneousBreakViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(SpontaneousBreakViewModel::class.java)
    }

    // Counts the auto action progress bar down from its current value to zero
    private val autoActionAnimator by lazy {
        // The start value is read once, when the lazy first runs. Later runs of the same animator
        // count down from that captured value, not from the progress shown at that time.
        ObjectAnimator.ofInt(
            binding.toolbar.header.progressBar,
            "progress",
            autoActionViewModel.progress.timerAnimationCurrentProgress,
            0
        )
    }

    private val autoSwitchShiftViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AutoSwitchShiftViewModel(requireActivity().application) as T
        }).get(AutoSwitchShiftViewModel::class.java)
    }

    private val subServiceViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SubServiceViewModel(requireActivity().application) as T
        }).get(SubServiceViewModel::class.java)
    }

    private fun observeViewModels() {
        with(autoActionViewModel) {
            wazeButtonUiState.observe(viewLifecycleOwner) { wazeUiData ->
                wazeUiData?.let {
                    mapUiViewModel.setWazeVisible(wazeUiData.isAutoWazeEnabled)
                    // When auto Waze is enabled, the action is recorded and the countdown starts;
                    // this is a no-op while a countdown is already running. When it is disabled, a
                    // running countdown is cancelled.
                    when {
                        wazeUiData.isAutoWazeEnabled -> {
                            autoActionViewModel.onUserManualAction()
                            startAutoActionAnimation()
                        }

                        !wazeUiData.isAutoWazeEnabled -> autoActionAnimator.cancel()
                    }
                }
            }
        }

        with(mapUiViewModel) {
            navigationResetLiveData.observe(viewLifecycleOwner) { shouldClear ->
                if (shouldClear) {
                    autoActionViewModel.clearWazeButton()
                    onNavigationResetHandled()
                }
            }
        }

        spontaneousBreakViewModel.displayData.observe(viewLifecycleOwner) { spontaneousBreakUiData ->
            mapUiViewModel.onSpontaneousBreakChanged(spontaneousBreakUiData)
        }

        // A confirmed break request is sent to the plan service; its answer becomes the break status.
        spontaneousBreakViewModel.confirmEvent.observe(viewLifecycleOwner) {
            PlanRepository(ViaDriverApp.getNetworkManager().plan()).requestSpontaneousBreak(SpontaneousBreakRequestBody,
                object : ViaCallback<SpontaneousBreakResponse> {
                    override fun onSuccess(result: SpontaneousBreakResponse) {
                        // A response with a null status leaves the break status unchanged.
                        result.status?.let { spontaneousBreakViewModel.updateStatus(toSpontaneousBreakStatus(it)) }
                    }

                    // Every error, null included, is reported as FAILURE together with the error.
                    override fun onError(error: BaseError?) =
                        spontaneousBreakViewModel.updateStatus(SpontaneousBreakStatus.FAILURE, error)
                })
        }

        navigationStateViewModel.getSnapLiveData().observe(viewLifecycleOwner) { snappedLocationData ->
            mapUiViewModel.onSnappedLocationChanged(snappedLocationData)
        }

        autoSwitchShiftViewModel.getSwitchResult().observe(viewLifecycleOwner) { autoSwitchShiftUiData ->
            mapUiViewModel.onAutoSwitchShiftChanged(autoSwitchShiftUiData)
        }

        // The ride indications go to the toolbar list, and the full UI data also goes to
        // NavigationViewModel.
        subServiceViewModel.getUiState().observe(viewLifecycleOwner) { subServiceNotificationUiData ->
            subServiceAdapter.submitList(subServiceNotificationUiData.rideIndications)
            mapUiViewModel.onSubServiceNotificationChanged(subServiceNotificationUiData)
        }
    }

    private fun initSubServiceNotificationAdapter() {
        with(binding.toolbar.faresHeader.taskStatus.listView) {
            adapter = subServiceAdapter
            // FlexboxLayoutManager places the items in rows. Horizontal scrolling is turned off so
            // the list can't be dragged sideways.
            layoutManager = object : FlexboxLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
        }
    }

    private fun startAutoActionAnimation() {
        // The guard keeps a running countdown from being restarted, or from getting another
        // listener, when the Waze state is emitted again.
        if (isAutoActionAnimationIdle()) {
            val animator = autoActionAnimator.apply {
                // The view may have been recreated since the animator was made: count down on the bar shown now.
                target = binding.toolbar.header.progressBar
                // A null interpolator makes ValueAnimator use a linear one, so progress falls
                // evenly. For example, starting at 100 with a 10,000 ms duration, the bar reads 50
                // at 5,000 ms.
                interpolator = null
                duration = autoActionViewModel.getAutoStartDurationMillis()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    // Both cancel and a natural end drop the Animator listeners, so the next run
                    // can add its own. Only reaching zero counts as the auto start being
                    // dismissed.
                    override fun onAnimationCancel(animation: Animator) = removeAllListeners()
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        autoActionViewModel.onAutoStartDismissed()
                        removeAllListeners()
                    }
                })
                addUpdateListener {
                    // On each frame, the view model gets the bar's current progress and the
                    // elapsed play time in milliseconds.
                    autoActionViewModel.updateProgress(
                        binding.toolbar.header.progressBar.progress,
                        currentPlayTime
                    )
                }
            }
            animator.start()
        }
    }

    private fun isAutoActionAnimationIdle(): Boolean = !autoActionAnimator.isRunning

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NavigationFragmentBinding.inflate(inflater)
        // Lets LiveData used in binding expressions update the views. The owner here is the
        // fragment, while the observers below use viewLifecycleOwner.
        binding.lifecycleOwner = this
        binding.setNavigationViewModel(mapUiViewModel)
        binding.setConnectivityBannerViewModel(connectivityBannerViewModel)
        binding.setSnapperViewModel(navigationStateViewModel)
        binding.setWazeAutoStartViewModel(autoActionViewModel)
        binding.setSpontaneousBreakViewModel(spontaneousBreakViewModel)
        binding.setAutoSwitchShiftViewModel(autoSwitchShiftViewModel)
        binding.setSubServiceViewModel(subServiceViewModel)
        initSubServiceNotificationAdapter()
        observeViewModels()
        return binding.root
    }

    override fun onDestroyView() {
        // Only defers to the base class. The LiveData observers registered with viewLifecycleOwner
        // are removed when the view is destroyed.
        super.onDestroyView()
    }
}

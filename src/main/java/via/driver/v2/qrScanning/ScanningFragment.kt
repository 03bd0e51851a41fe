/*
 * Runs a QR scanning screen: it checks camera permission, binds a CameraX preview and image
 * analysis, and passes each value the analyzer or the external keyboard reports to the
 * activity-scoped students scanning view model. Results come back through LiveData observers
 * registered in onCreateView and tied to the view lifecycle. Task actions go to the plan view
 * model, matches publish indication data and open a success screen, and unrecognized scans add
 * snackbar rows. The atomic scanInProgress flag admits one camera scan at a time. The analyzer
 * sets it, and it is cleared when snackbar rows change, a banner is shown, all tasks are cleared,
 * or the fragment starts outside a configuration change.
 */
package via.driver.v2.qrScanning

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import via.driver.binding.FragmentScanningBinding
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.viewmodel.FragmentNavigationKt.openSuccessfulScanningIndication
import via.driver.viewmodel.FragmentNavigationKt.openUnexpectedScan
import via.driver.v2.plan.PlanRepository
import via.driver.v2.plan.PlanUpdate
import via.driver.v2.plan.PlanViewModel
import via.driver.v2.plan.RideTaskActionType
import via.driver.v2.qrScanning.ScanningSnackbarData.UnexpectedWarningData
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel
import via.driver.v2.stoplessTasks.StoplessTasksViewModel
import via.driver.viewmodel.stops.StopAction
import via.driver.viewmodel.stops.StudentsScanningViewModel
import via.viavan.driver.R
import timber.log.Timber

class ScanningFragment : Fragment() {
    private lateinit var binding: FragmentScanningBinding
    /**
     * Single analysis thread, created in onCreate and shut down in onDestroy, so it outlives view
     * recreation.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Built in onCreateView with the phone scanning view model's actions and refilled from its
     * snackBarRows.
     */
    private lateinit var snackBarAdapter: ScanningSnackbarAdapter

    /**
     * Activity-scoped and internal so BarcodeObserver can route keyboard scans to the same
     * instance the camera path uses.
     */
    internal val stopsViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(StudentsScanningViewModel::class.java)
    }

    private val scanViewModel by lazy {
        ViewModelProviders.of(requireActivity())[ExternalKeyboardViewModel::class.java]
    }

    /**
     * A custom factory is needed because PlanViewModel takes the application and a PlanRepository
     * over the network manager's plan service; the provider calls it only when the activity holds
     * no instance yet.
     */
    private val planViewModel: PlanViewModel by lazy {
        ViewModelProviders.of(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    PlanViewModel(
                        requireActivity().application, PlanRepository(
                            ViaDriverApp.getNetworkManager().plan(),
                        )
                    ) as T
            },
        )[PlanViewModel::class.java]
    }

    /**
     * Same pattern as planViewModel: the factory supplies the application argument and is used
     * only for the first creation in this activity.
     */
    private val stoplessTasksViewModel: StoplessTasksDetailsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                StoplessTasksDetailsViewModel(requireActivity().application) as T
        })[StoplessTasksDetailsViewModel::class.java]
    }

    private val mainViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(StoplessTasksViewModel::class.java)
    }

    /**
     * Scoped to this fragment, unlike the others, so its camera choice and snackbar rows are
     * cleared with the fragment rather than the activity.
     */
    private val qrScanningViewModel by lazy {
        ViewModelProviders.of(this)[PhoneScanningViewModel::class.java]
    }

    /**
     * Internal so PlanResultObserver can publish scan indication data through it.
     */
    internal val sessionViewModel by lazy {
        ViewModelProviders.of(requireActivity())[ScanningIndicationViewModel::class.java]
    }

    /**
     * Assigned in startCamera's provider listener; bindCamera passes it to the provider, so it
     * must be set before any bindCamera call.
     */
    private lateinit var imageAnalysis: ImageAnalysis

    // Set while a camera scan is being handled, so further frames are ignored until it is reset.
    private val scanInProgress = AtomicBoolean(false)

    /**
     * Returns true if all camera permissions are granted.
     */
    private fun hasCameraPermission() = cameraPermissions.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * With permission the camera starts at once; otherwise this call only requests it and does not
     * start the camera.
     */
    private fun checkPermissionAndStart() {
        if (hasCameraPermission()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                cameraPermissions,
                REQUEST_CODE_PERMISSIONS
            )
        }
    }

    private fun handleStopsUpdate(stopsUpdate: PlanUpdate.StoplessTasksUpdateData) {
        stoplessTasksViewModel.updateStops(stopsUpdate)
    }

    /**
     * Called from onCreateView, so each new view registers a fresh set of observers bound to
     * viewLifecycleOwner and dropped with that view.
     */
    private fun bindObservers() {
        observeStops()
        observePlanState()
        observeQrScanningState()
        observeStopless()
        observeScanState()
        observeScannerReset()
    }

    private fun observeQrScanningState() {
        qrScanningViewModel.apply {
            dismissEvents.observe(viewLifecycleOwner, {
                goBack()
            })
            cameraChangedEvents.observe(viewLifecycleOwner) {
                bindCamera(it)
            }
            // Clears the auto-open state before leaving, so returning to the list does not reopen
            // the scanner.
            studentsListEvents.observe(viewLifecycleOwner) {
                mainViewModel.resetAutoOpen()
                goBack()
            }
            // notifyDataSetChanged after submitList forces a full rebind. Clearing the flag
            // afterwards lets the next camera frame be handled once a result row is shown.
            snackBarRows.observe(viewLifecycleOwner) {
                snackBarAdapter.submitList(it)
                snackBarAdapter.notifyDataSetChanged()
                resetScanningFlag()
            }
            // Undo of a regular task removes it with false; the unexpected-ride undo below passes
            // true with its identifier.
            undoEvents.observe(viewLifecycleOwner) {
                planViewModel.onUndoStopTask(it)
                stopsViewModel.removeTask(it.taskId, false)
            }
            unexpectedRideTaskEvents.observe(viewLifecycleOwner) {
                planViewModel.onUndoUnexpectedRide(it)
                stopsViewModel.removeTask(it.identifier, true)
            }
        }
    }

    private fun observePlanState() {
        planViewModel.apply {
            undoTaskLive.observe(viewLifecycleOwner, PlanResultObserver(this, this@ScanningFragment))
            planUpdateLive.observe(viewLifecycleOwner) {
                // Only stopless task updates are handled; every other PlanUpdate kind is ignored
                // here.
                when (it) {
                    is PlanUpdate.StoplessTasksUpdateData -> handleStopsUpdate(it)
                }
            }
        }
    }

    private fun observeScanState() {
        scanViewModel.apply {
            // A keyboard reset re-runs the permission check, which rebinds the camera when
            // permission is held.
            getKeyboardResetEvent().observe(viewLifecycleOwner) {
                checkPermissionAndStart()
            }
            getScanCompletedEvent().observe(viewLifecycleOwner) {
                qrScanningViewModel.resetAutoClose()
            }
            getScannedText().observe(viewLifecycleOwner, BarcodeObserver(this, this@ScanningFragment))
        }
    }

    private fun observeScannerReset() {
        // Read through a map, which leaves the event to the result sheet that closes on it (ScanningIndicationFragment).
        Transformations.map(sessionViewModel.getBannerDisplayedEvent()) { it }.observe(viewLifecycleOwner) {
            resetScanningFlag()
        }
    }

    private fun observeStopless() {
        stoplessTasksViewModel.apply {
            // A null list is skipped, so the stops view model keeps its previous stopless tasks.
            tasksItems.observe(viewLifecycleOwner) { stops ->
                stops?.let { stopsViewModel.setStoplessTasks(it) }
            }
            // All actions are executed through the plan view model, but only the UndoAction ones
            // are passed on to undoTasks.
            stopOperations.observe(viewLifecycleOwner) {
                planViewModel.executeTaskActions(it)
                stopsViewModel.undoTasks(it.filterIsInstance<StopAction.UndoAction>())
            }
        }
    }

    private fun observeStops() {
        stopsViewModel.apply {
            // Refreshes the stopless task list after each executed batch so it reflects the new
            // task states.
            taskActionEvents.observe(viewLifecycleOwner) {
                planViewModel.executeTaskActions(it)
                stoplessTasksViewModel.onResumeRefresh()
            }
            taskMatchedEvents.observe(viewLifecycleOwner) { matchData ->
                sessionViewModel.publishScanData(ScanningIndicationData(if (matchData.isPickup) RideTaskActionType.PICKUP else RideTaskActionType.DROPOFF, matchData.riderName, false))
                openSuccessfulScanningIndication(
                    parentFragmentManager
                )
            }
            unrecognizedRiderEvents.observe(viewLifecycleOwner) {
                // The fourth argument is an absolute time, now plus the plan's undo timer: with
                // now at 1,000,000 ms and undoTimerMs of 5,000 it is 1,005,000.
                qrScanningViewModel.insertSnackBarRow(
                    UnexpectedWarningData(
                        false,
                        R.drawable.ic_unrecognized_scan,
                        false,
                        System.currentTimeMillis() + planViewModel.undoTimerMs,
                        resources.getString(R.string.unrecognized_scan_message),
                    ),
                )
            }
            unexpectedRidersEvents.observe(viewLifecycleOwner) { unexpectedRiders ->
                planViewModel.onUnexpectedRideTasks(unexpectedRiders)
            }

            // A null value is ignored; a non-null one opens the unexpected-scan screen through
            // dismissFragment.
            pendingUnexpectedRide.observe(viewLifecycleOwner) { unexpectedRide ->
                unexpectedRide?.let { dismissFragment() }
            }

            clearAllEvents.observe(viewLifecycleOwner) {
                resetScanningFlag()
            }
        }
    }

    private fun isChangingConfig(): Boolean {
        return requireActivity().isChangingConfigurations
    }

    /**
     * compareAndSet only clears a set flag and is a no-op otherwise; being atomic, it works
     * alongside the analyzer thread's set.
     */
    private fun resetScanningFlag() {
        scanInProgress.compareAndSet(true, false)
    }

    private fun bindCamera(cameraSelector: CameraSelector) {
        // get() waits for the provider if it isn't ready; when called from startCamera's listener
        // the future has already completed.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(binding.previewView.surfaceProvider)
        }

        try {
            // Unbinding first makes a camera switch replace the earlier preview and analysis
            // rather than add a second binding. The use cases follow the fragment's lifecycle, not
            // the view's.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageAnalysis,
            )
        } catch (e: Exception) {
            // Binding failures are only logged; no retry is made.
            Timber.e("Scanning camera binding failed $e")
        }
    }

    private fun dismissFragment() {
        // Despite its name, this only opens the unexpected-scan screen on the parent fragment
        // manager.
        openUnexpectedScan(parentFragmentManager)
    }

    private fun goBack() {
        requireActivity().onBackPressed()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // Runs on the main executor once the provider is ready, then binds whichever camera the
        // phone scanning view model currently holds.
        cameraProviderFuture.addListener({
            imageAnalysis =
                ImageAnalysis.Builder()
                    .build()
                    .also {
                        it.setAnalyzer(
                            cameraExecutor,
                            BarcodeImageAnalyzer {
                                // Runs on cameraExecutor. compareAndSet is evaluated first, so it
                                // also sets the flag when the city toggle disallows scanning, and
                                // later frames are then ignored until a reset clears it.
                                if (scanInProgress.compareAndSet(false, true) && CityFeatureToggles.isPickupDropoffByScanningAllowed()) stopsViewModel.onQrScanned(qrScanned = it, isInternalScanning = true)
                            },
                        )
                    }
            bindCamera(qrScanningViewModel.currentCamera)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onCreateView so the analyzer thread survives view
        // recreation.
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding =
            FragmentScanningBinding.inflate(inflater).apply {
                // Lets data-bound LiveData in the layout follow the view lifecycle.
                lifecycleOwner = viewLifecycleOwner
                setViewModel(qrScanningViewModel)
            }
        snackBarAdapter = ScanningSnackbarAdapter(qrScanningViewModel.createSnackBarActions())
        binding.recyclerView.adapter = snackBarAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.recyclerView.context,
                DividerItemDecoration.VERTICAL,
            ),
        )
        bindObservers()
        return binding.root
    }

    override fun onDestroy() {
        // Stops the analyzer thread once the fragment itself is destroyed, after the camera
        // binding can no longer deliver frames.
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with showManualIdDialog in onViewCreated, so the dialog lives only as long as this
        // view.
        stopsViewModel.hideManualIdDialog()
    }

    override fun onStart() {
        super.onStart()
        // The dismissal notice, dialog hide and flag reset run only when the activity is not
        // changing configuration.
        if (!isChangingConfig()) {
            stoplessTasksViewModel.onScannerDismissed()
            stopsViewModel.hideConfirmDialog()
            resetScanningFlag()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view checks permission and starts the camera before showing the manual ID
        // dialog.
        checkPermissionAndStart()
        stopsViewModel.showManualIdDialog()
    }

    companion object {
        /**
         * Passed to requestPermissions with cameraPermissions when the camera permission is
         * missing.
         */
        private const val REQUEST_CODE_PERMISSIONS = 102
        private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    }
}

/*
 * Base for screens that list services by city and let the driver switch to one; subclasses supply
 * the current location and decide what choosing a city does. A subclass calls setupRecyclerView
 * once its view exists; that builds the adapter, registers the LiveData observers and starts the
 * first loadCities. City lists feed the adapter, a tapped city arrives through selectedCity and
 * opens a confirmation dialog whose positive button calls onServiceChosen, restart events trigger
 * a back press, and error events open a retry dialog. Both dialog references are dismissed in
 * onDestroy.
 */
package via.driver.v2.settings

import android.content.DialogInterface
import android.location.Location
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import via.driver.analytics.event.SwitchServiceEventScreen
import via.driver.intent.ExternalIntents
import via.driver.general.ViaDriverApp
import via.driver.network.cityconfig.CityConfigService
import via.driver.switchService.CityFinder
import via.driver.switchService.CityUiData
import via.driver.switchService.SwitchServiceAdapter
import via.driver.switchService.SwitchServiceViewModel
import via.driver.util.ui.createAlertDialog
import via.driver.util.ui.createStyledDialog
import via.viavan.driver.R

abstract class SwitchServiceSelectionBaseFragment : Fragment() {

    /**
     * Scoped to this fragment; the factory wraps the network manager's city-config service in a
     * CityFinder because SwitchServiceViewModel needs it in its constructor.
     */
    protected val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val service: CityConfigService = ViaDriverApp.getNetworkManager().cityConfig()
                val finder = CityFinder(service)
                return SwitchServiceViewModel(finder) as T
            }
        }
        ViewModelProviders.of(this, factory).get(
            SwitchServiceViewModel::class.java
        )
    }

    private lateinit var adapter: SwitchServiceAdapter
    /**
     * Each new dialog overwrites its field, so onDestroy only dismisses the latest one of each
     * kind.
     */
    private var materialDialog: MaterialDialog? = null
    private var alertDialog: AlertDialog? = null

    private fun showNetworkErrorDialog() {

        // Retry reruns refreshServices, which can raise another error event and open a further
        // dialog; the negative button opens the wireless settings.
        materialDialog = createStyledDialog(
            requireActivity(),
            0,
            primaryTextResourceId = R.string.launch_screen_try_again_network_error,
            positiveButtonTextResourceId = R.string.dialog_button_retry,
            0,
            positiveCallback = object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) = refreshServices()
            },
            negativeButtonTextResourceId = R.string.settings_text_title,
            0,
            negativeCallback = object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    ExternalIntents.openWirelessSettings(context)
                }
            }
        )
        materialDialog?.show()
    }

    private fun refreshServices() {
        // The location may be null and is passed through to loadCities unchanged.
        val location = getCurrentLocation()
        viewModel.loadCities(location)
    }

    protected abstract fun getCurrentLocation(): Location?

    private fun observeViewModel() {
        viewModel.cityItems.observe(viewLifecycleOwner, { cities ->
            adapter.submitList(cities)
        })

        // Leaves via the activity's back handling rather than a nav-controller pop.
        viewModel.restartEvent.observe(viewLifecycleOwner, {
            requireActivity().onBackPressed()
        })

        viewModel.selectedCity.observe(viewLifecycleOwner, {
            showSwitchConfirmation(it)
        })

        viewModel.errorEvent.observe(viewLifecycleOwner, {
            showNetworkErrorDialog()
        })
    }

    private fun showSwitchConfirmation(city: CityUiData) {
        // For a city named "X" the message is the confirmation string, a newline, then "X ?".
        val positiveText = getString(R.string.switch_service_confirmation) + "\n" + city.cityName + " ?"
        val switchService = getString(R.string.switch_service)

        // Both listeners log with the lowercased SETTINGS name and the city id converted to Int;
        // only the positive one goes on to onServiceChosen.
        val listener = DialogInterface.OnClickListener { _, _ ->
            viewModel.logSwitchTapped(
                SwitchServiceEventScreen.SETTINGS.name.lowercase(),
                city.cityId.toInt()
            )
            onServiceChosen(city)
        }

        val cancelListener = DialogInterface.OnClickListener { dialog, _ ->
            viewModel.logCancelTapped(
                SwitchServiceEventScreen.SETTINGS.name.lowercase(),
                city.cityId.toInt()
            )
            dialog.dismiss()
        }

        val negativeText = getString(R.string.dialog_button_cancel)

        alertDialog = createAlertDialog(
            requireActivity(),
            customTheme = R.style.SwitchServiceDialog,
            title = switchService,
            message = positiveText,
            positiveButtonText = switchService,
            negativeButtonText = negativeText,
            null,
            positiveButtonListener = listener,
            negativeButtonListener = cancelListener,
            null
        )
    }

    /**
     * Called only from the positive button of the switch confirmation dialog.
     */
    abstract fun onServiceChosen(city: CityUiData)

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs are dismissed so they do not stay on screen after the fragment is destroyed.
        materialDialog?.dismiss()
        alertDialog?.dismiss()
    }

    protected fun setupRecyclerView(recyclerView: RecyclerView) {
        // The click listener comes from the view model, which is how taps reach selectedCity and
        // open the confirmation.
        adapter = SwitchServiceAdapter(viewModel.cityClickListener)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireActivity(),
                LinearLayoutManager.VERTICAL
            )
        )
        recyclerView.setAdapter(adapter)
        // Must follow the adapter assignment, since the cityItems observer uses the lateinit
        // adapter; it also needs viewLifecycleOwner, so this method may only be called while the
        // view exists.
        observeViewModel()
        // Starts the first load; calling setupRecyclerView again would add a second divider and
        // register duplicate observers.
        refreshServices()
    }
}

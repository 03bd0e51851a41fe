/*
 * Runs the launch screen. On creation it reads deep-link, campaign-message and service-switch
 * extras from the starting intent, binds the layout to a LaunchViewModel, and installs a
 * navigation graph whose start destination that view model picks. LaunchViewModel drives the
 * screen through LiveData events, which become dialogs, settings screens, permission requests and,
 * once the token is refreshed, the authentication flow; the activity then finishes.
 * LocationViewModel asks for permission prompts or the system settings-resolution dialog, and
 * their results come back through onRequestPermissionsResult and onActivityResult, keyed by
 * request code.
 */
package via.driver.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import logging.core.Logger
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.launch
import org.json.JSONObject
import via.driver.binding.TripPanelBinding
import via.driver.location.LocationSource
import via.driver.device.PermissionChecker
import via.driver.intent.ExternalIntents
import via.driver.intent.Navigator
import via.driver.navigation.RouteUtils
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.general.localization.LokaliseManager
import via.driver.model.location.Locality
import via.driver.ui.driverflow.DialogData
import via.driver.ui.driverflow.LaunchViewModel
import via.driver.ui.driverflow.OpenSettingData
import via.driver.ui.driverflow.SettingsPage
import via.driver.util.ui.createStyledDialog
import via.driver.viewmodel.LocaleContextWrapper
import via.driver.v2.analytics.StatusBarUtilsKt.changeStatusBarAndWindowBackgroundColor
import via.driver.v2.launch.CitySelectionFragment
import via.driver.v2.location.LocationSourceResolver
import via.driver.v2.location.LocationViewModel
import via.viavan.driver.R
import com.afollestad.materialdialogs.MaterialDialog

class LaunchActivity : AppCompatActivity() {
    /**
     * Builds intents that start this activity; null arguments are left out of the intent.
     */
    companion object IntentFactory {
        fun createDeepLinkIntent(context: Context, deepLinkHost: String?, deepLinkUri: Uri?): Intent {
            val intent = Intent(context, LaunchActivity::class.java)
            deepLinkHost?.run {
                intent.putExtra("KEY_DEEP_LINK_HOST_NAME", this)
            }
            deepLinkUri?.run {
                intent.putExtra("KEY_DEEP_LINK_URI", this)
            }
            return intent
        }

        /**
         * The city id and dialog flag are read back by checkSwitchServiceIntent, where a present
         * city id takes priority over the flag.
         */
        fun createSwitchServiceIntent(context: Context?, cityId: String?, showFindCitiesDialog: Boolean): Intent {
            val intent = Intent(context, LaunchActivity::class.java)
            cityId?.let {
                intent.putExtra("switch_service_city_id", it)
            }
            intent.putExtra("switch_service_show_find_cities_dialog", showFindCitiesDialog)
            return intent
        }
    }

    private lateinit var binding: TripPanelBinding
    private var deepLinkHost: String? = null
    private var deepLinkUri: Uri? = null
    private var dialog: MaterialDialog? = null
    
    /**
     * Scoped to this activity and built by LaunchViewModelFactory; created on first access, which
     * happens during onCreate.
     */
    private val launchViewModel: LaunchViewModel by lazy {
        ViewModelProviders.of(this, LaunchViewModelFactory()).get(LaunchViewModel::class.java)
    }
    
    /**
     * Built by an inline factory because the view model needs the application as a constructor
     * argument.
     */
    private val locationViewModel: LocationViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return LocationViewModel(application) as T
            }
        }).get(LocationViewModel::class.java)
    }

    /**
     * When the localization manager is configured, the base context is wrapped by it; otherwise a
     * locale override configuration is built from the incoming context and applied before the base
     * is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        LokaliseManager.getInstance().shutdown()

        if (LokaliseManager.getInstance().isConfigured) {
            super.attachBaseContext(LokaliseManager.getInstance().wrapContext(newBase))
        } else {
            applyOverrideConfiguration(LocaleContextWrapper.Companion(null).createLocaleConfiguration(newBase))
            super.attachBaseContext(newBase)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.d("onActivityResult() called with: requestCode = [$requestCode], resultCode = [$resultCode], data = [$data]")
        super.onActivityResult(requestCode, resultCode, data)
        
        // Only code 55 is handled: it is the settings-resolution request started in
        // resolveLocationSettings, and only RESULT_OK counts as resolved.
        when (requestCode) {
            55 -> {
                locationViewModel.onResolutionResult(resultCode == RESULT_OK)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The activity is also finished explicitly after the default back handling.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Localization and intent parsing run before super.onCreate, so the deep-link fields are
        // already set before any fragment is restored or the view model emits.
        initLocalization()
        checkLeanplumIntent()

        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<TripPanelBinding>(this, R.layout.activity_launch)
        
        // Runs after the binding is created, so the service-switch handling can use the view model
        // that the layout binds next.
        checkSwitchServiceIntent()

        binding.setLifecycleOwner(this)
        binding.setViewModel(launchViewModel)

        if (ViaAppContext.isUpgradeRequired()) {
            refreshConfig()
        }

        launchViewModel.tokenRefreshed.observe(this, Observer { openMainFlow() })
        launchViewModel.navigationEvents.observe(this, Observer { handleSettingsNavigation(it) })
        launchViewModel.cityPickEvents.observe(this, Observer { showCitySelectionDialog() })
        launchViewModel.signupLinkEvents.observe(this, Observer { externalUrl -> ExternalIntents.openUrl(this, externalUrl) })
        launchViewModel.buttonEnabled.observe(this, Observer { isInProgress -> setProgressVisible(isInProgress) })
        launchViewModel.errorDialogEvents.observe(this, Observer { data -> showDialog(data) })
        // A null request code is ignored.
        launchViewModel.intEvents.observe(this, Observer { requestCode -> requestCode?.run { requestRequiredPermissions(this) } })
        
        setupNavHost()
        locationViewModel.getApiExceptionLiveData().observe(this, Observer { apiException -> resolveLocationSettings(apiException) })
        locationViewModel.getLocationPermissionRequired().observe(this, Observer { request ->
            if (request) {
                requestLocationPermission()
                locationViewModel.resetPermissionRequest()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the last dialog shown does not outlive the activity's window.
        dialog?.dismiss()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Code 100 is the fine-location request from requestLocationPermission. An empty result
        // array, as when the prompt is cancelled, counts as denied, and only the first result is
        // checked because only one permission is asked for.
        if (requestCode == 100) {
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            locationViewModel.handlePermissionState(
                hasLocationPermission = granted,
                shouldRequestLocationPermission = shouldShowLocationRationale(),
                hasBackgroundLocationPermission = PermissionChecker.canAccessBackgroundLocation(this),
                shouldRequestBackgroundLocationPermission = false
            )
            useFakeLocationIfNeeded()
        } else {
            // Every other code, such as 106 from requestRequiredPermissions, is passed to the
            // launch view model.
            launchViewModel.onRequestPermissionsResult(requestCode, grantResults)
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the view model also sees permission changes made in system
        // settings while the activity was stopped.
        launchViewModel.onActivityStart(
            PermissionChecker.hasReadStoragePermission(this),
            PermissionChecker.canAccessFineLocation(this),
            PermissionChecker.hasCallPhonePermission(this)
        )
    }

    private fun checkLeanplumIntent() {
        // Both extras must be present; with no extras at all the check is false and the intent
        // data is parsed as a normal deep link instead.
        if (intent.extras?.run {
                intent.hasExtra("lp_version") && intent.hasExtra("_lpx")
            } == true) {
            parseLeanplumUrl(intent.getStringExtra("_lpx"))
        } else {
            parseDeepLink()
        }
    }

    private fun checkSwitchServiceIntent() {
        val cityId = intent.getStringExtra("switch_service_city_id")
        val showFindCitiesDialog = intent.getBooleanExtra("switch_service_show_find_cities_dialog", false)

        // Each extra is removed once handled, so a later read of this intent does not repeat the
        // action.
        when {
            cityId != null -> {
                launchViewModel.openCity(cityId)
                intent.removeExtra("switch_service_city_id")
            }
            showFindCitiesDialog -> {
                lifecycleScope.launch {
                    // The last known location may be null. The flag is removed only after this
                    // coroutine resumes.
                    launchViewModel.retryWithLocation(locationViewModel.getLastKnownLocation())
                    intent.removeExtra("switch_service_show_find_cities_dialog")
                }
            }
        }
    }

    private fun initLocalization() {
        val lokaliseManager = LokaliseManager.getInstance()
        if (!lokaliseManager.isConfigured) {
            LocaleContextWrapper.Companion(null).applyLocale(applicationContext)
        }
    }

    private fun parseDeepLink() {
        val uri = intent.data
        uri?.run {
            val scheme = uri.scheme
            val appDeepLinkScheme = getString(R.string.deep_link_scheme)
            // Only URIs with the app's own scheme are kept; any other URI leaves both fields null.
            if (appDeepLinkScheme == scheme) {
                deepLinkHost = uri.host
                deepLinkUri = uri
            }
        }
    }

    private fun parseLeanplumUrl(json: String?) {
        if (json != null) {
            try {
                // The JSON must hold a string under "URL". Its last path segment becomes the host,
                // so "a/b/settings" gives deepLinkHost "settings". Bad JSON or a missing key is
                // only logged and leaves deepLinkHost unchanged.
                val url = JSONObject(json).getString("URL")
                val builder = Uri.Builder()
                val uri = builder.path(url).build()
                deepLinkHost = uri.lastPathSegment
            } catch (e: Exception) {
                Logger.w("leanplum msg contains no url")
            }

        }
    }

    private fun refreshConfig() {
        ViaDriverApp.getConfigManager().refreshIfExpired()
    }

    private fun openMainFlow() {
        // Passes along the deep-link fields collected in onCreate, then finishes so that back does
        // not return to this screen.
        Navigator.openAuthentication(
            this,
            deepLinkHost,
            deepLinkUri,
            launchViewModel.isServiceSwitchAvailable()
        )
        finish()
    }

    private fun setProgressVisible(visible: Boolean) {
        changeStatusBarAndWindowBackgroundColor(this, visible)
    }

    private fun showDialog(dialogData: DialogData) {
        // Kept in the field so onDestroy can dismiss it.
        dialog = createStyledDialog(
            this, 0, dialogData.content,
            dialogData.positiveText, 0,
            dialogData.positiveCallback,
            dialogData.negativeText, 0,
            dialogData.negativeCallback
        )

        dialog?.show()
    }

    private fun requestLocationPermission() {
        androidx.core.app.ActivityCompat.requestPermissions(
            this,
            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
            100
        )
    }

    private fun resolveLocationSettings(apiException: ResolvableApiException?) {
        if (apiException != null) {
            try {
                // The result arrives in onActivityResult under code 55; a failure to send is
                // swallowed and nothing is reported to the view model.
                apiException.startResolutionForResult(this, 55)
            } catch (_: IntentSender.SendIntentException) {
                // Ignore send failure
            }
        } else {
            // With no resolvable exception, the current permission state is reported directly.
            requestLocationFallback()
        }
    }

    private fun requestLocationFallback() {
        locationViewModel.handlePermissionState(
            PermissionChecker.canAccessFineLocation(this),
            hasBackgroundLocationPermission = PermissionChecker.canAccessBackgroundLocation(this),
            shouldRequestBackgroundLocationPermission = false
        )
        useFakeLocationIfNeeded()
    }

    private fun showCitySelectionDialog() {
        CitySelectionFragment.create().show(supportFragmentManager, CitySelectionFragment::class.java.name)
    }

    private fun handleSettingsNavigation(event: OpenSettingData) {
        // Page types not listed here are ignored.
        when (event.type) {
            SettingsPage.GLOBAL_SETTINGS -> ExternalIntents.openLocationSettings(this)
            SettingsPage.DEV_SETTINGS -> Navigator.openActivity(this, DebugSettingsActivity::class.java)
            SettingsPage.PERMISSIONS_SETTINGS -> ExternalIntents.openAppDetailsSettings(this)
            else -> Unit
        }
    }

    private fun requestRequiredPermissions(requestCode: Int) {
        val permissions = ArrayList<String>()

        // Code 101 is delegated to PermissionChecker. Code 106 asks for CALL_PHONE, and any other
        // code leaves the list empty so that nothing is requested.
        when (requestCode) {
            101 -> {
                PermissionChecker.requestBackgroundLocationPermission(this)
                return
            }

            106 -> permissions.add(android.Manifest.permission.CALL_PHONE)
        }

        if (permissions.isNotEmpty()) {
            requestPermissions(permissions.toTypedArray(), requestCode)
        }
    }

    private fun setupNavHost() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.launch_nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.launch_flow)

        // Must be set before setGraph, because setting the graph navigates to its start
        // destination.
        navGraph.setStartDestination(launchViewModel.startDestination)

        navController.setGraph(navGraph)
    }

    private fun shouldShowLocationRationale(): Boolean {
        return androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private fun useFakeLocationIfNeeded() {
        lifecycleScope.launch {
            // Only when the resolved source is not REAL is a location pushed: the last known one,
            // or a heartbeat location built at coordinates 0.0, 0.0 when none is known.
            if (LocationSourceResolver.resolveSource() == LocationSource.REAL) {
                return@launch
            }

            val location = locationViewModel.getLastKnownLocation() ?: RouteUtils.createHeartbeatLocation(Locality(0.0, 0.0), 0.0)
            locationViewModel.updateLocation(location)
        }
    }
}

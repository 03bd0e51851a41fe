/*
 * Hosts the V2 sign-in screen on top of SignInBaseActivity and links an AuthViewModel to a
 * ShiftViewModel and a PlanViewModel so that a signed-in driver reaches the map with current shift
 * data. When the auth model flags an expired session, the plan is reloaded. The resulting shift
 * status, or a default OFF status on a plan error, is pushed into the shift model. The shift
 * model's loading and error signals then make the auth model re-report the stored driver id. A
 * navigate event opens the map with that shift data and finishes this screen, and a refresh event
 * shows the language picker.
 */
package via.driver.v2.auth

import via.driver.v2.model.shift.ShiftType
import via.driver.v2.shift.ShiftStatus
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.intent.Navigator
import via.driver.ui.activity.SignInBaseActivity
import via.driver.ui.fragment.auth.ChooseLoginRepository
import via.driver.ui.fragment.auth.SignInViewModel
import via.driver.viewmodel.getDriverInfo
import via.driver.v2.debug.mockserver.MockServerViewModel
import via.driver.v2.plan.PlanRepository
import via.driver.v2.plan.PlanViewModel
import via.driver.v2.settings.LanguageSelectionV2Fragment
import via.driver.v2.shift.ShiftApi
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.v2.shift.ShiftViewModel

class AuthActivityV2 : SignInBaseActivity<AuthViewModel>() {

    companion object IntentFactory {

        /**
         * Clear-top plus single-top lets an existing instance be reused instead of stacking a new
         * one; a null host name or URI is not put as an extra, so readers find it absent.
         */
        fun createDeepLinkIntent(context: Context, deepLinkHostName: String?, deepLinkUri: Uri?, canGoBackToSignIn: Boolean): Intent =
            Intent(context, AuthActivityV2::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                deepLinkHostName?.let { putExtra("KEY_DEEP_LINK_HOST_NAME", it) }
                deepLinkUri?.let { putExtra("KEY_DEEP_LINK_URI", it) }
                putExtra("KEY_CAN_GO_BACK_TO_SIGN_IN", canGoBackToSignIn)
            }

        /**
         * Uses the same launch flags as the deep-link intent and carries only the flag that asks
         * the screen to show the auth error dialog.
         */
        fun createAuthErrorIntent(context: Context, showAuthErrorDialog: Boolean): Intent =
            Intent(context, AuthActivityV2::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra("KEY_SHOULD_SHOW_AUTH_ERROR_DIALOG", showAuthErrorDialog)
            }
    }

    // ────────────────────────────────────────────────────────────────────────────
    // View-Models
    // ────────────────────────────────────────────────────────────────────────────
    private val fengViewModel by lazy {
        // Lazy, so the network service is only requested on first use; the factory runs only when
        // the activity's store holds no ShiftViewModel yet, so a retained instance and its shift
        // data survive configuration changes.
        ViewModelProviders.of(this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val service = ViaDriverApp.getNetworkManager().feng()
                    return ShiftViewModel(application, ShiftApi(service)) as T
                }
            }).get(ShiftViewModel::class.java)
    }

    private val planViewModel by lazy {
        // Uses the same activity-scoped pattern and gives the plan model its own repository over
        // the plan service.
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PlanViewModel(application,
                    PlanRepository(
                        ViaDriverApp.getNetworkManager().plan()
                    )) as T
        }).get(PlanViewModel::class.java)
    }

    private val mockServerViewModel by lazy {
        // Falls back to the id "-1" when no driver info is stored yet.
        val driverId = this.getDriverInfo()?.id ?: "-1"
        ViewModelProviders.of(this, MockServerViewModelFactory(driverId))
            .get(MockServerViewModel::class.java)
    }

    /**
     * Opens the map with whatever shift data the observers last pushed into the shift model, then
     * removes this sign-in screen from the back stack.
     */
    private fun finishWithResult() {
        Navigator.openMapActivityV2(this, fengViewModel.shiftData)
        finish()
    }

    private fun observeViewModels() {
        // A true value triggers a plan reload and then resets the flag to false, so the same
        // expiry is not handled twice; false values do nothing.
        model.getSessionExpired().observe(this, { callShiftDetails ->
            if (callShiftDetails) {
                planViewModel.loadPlan()
                model.clearSessionExpired()
            }
        })
        planViewModel.shiftStatusLive.observe(this, {
            // The city's auto-start toggle is read again on each emission.
            fengViewModel.setShiftUiData(it, CityFeatureToggles.isAutoStartShiftEnabled())
        })
        planViewModel.errors.observe(this, {
            // On a plan error the shift model still gets a status: OFF, BLUE, an empty string and
            // the stored driver id, with the other fields null or false, so the shift UI has data
            // after a failed load.
            fengViewModel.setShiftUiData(ShiftStatusUiData(
                ShiftStatus.OFF, ShiftType.BLUE, null, "", this.getDriverInfo()?.id, null, false, null, null, null, null
            ), CityFeatureToggles.isAutoStartShiftEnabled())
        })
        // Both signals ignore their value and only make the auth model re-report the stored driver
        // id.
        fengViewModel.loadingLive.observe(this, { model.reloadDriverInfo() })
        fengViewModel.errorLive.observe(this, { model.reloadDriverInfo() })
    }

    override fun initBinding() {
        // observeViewModels reads model, so initComponents must already have assigned it.
        observeViewModels()
    }

    // ────────────────────────────────────────────────────────────────────────────
    // SignInBaseActivity overrides
    // ────────────────────────────────────────────────────────────────────────────
    override fun initComponents() {
        // Assigns the base class's model field before its state is observed.
        model = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AuthViewModel(application, ChooseLoginRepository()) as T
        }).get(AuthViewModel::class.java)

        observeViewModelState()
    }

    override fun shouldLockOrientation(): Boolean = false

    /**
     * Reloading content only refreshes the city name.
     */
    override fun reloadContent() = model.loadCityName()

    override fun onNavigateEvent(nothing: Void?) = finishWithResult()

    /**
     * Answers the refresh event that AuthViewModel fires after login by showing the language
     * selection dialog, tagged with the fragment's class name.
     */
    override fun onRefreshEvent(nothing: Void?) {
        val transaction = supportFragmentManager.beginTransaction()
        val languageFragment = LanguageSelectionV2Fragment.newInstance()
        languageFragment.show(transaction, languageFragment.javaClass.name)
    }

    /**
     * Gives the base class the same AuthViewModel instance as its SignInViewModel.
     */
    override fun getSignInViewModel(): SignInViewModel = model
}

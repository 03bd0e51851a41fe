/*
 * Runs after sign-in loading and decides how to leave for the map, optionally auto-starting a
 * shift first. The sign-in view model's loadingFinished and loadFailed values refresh the schedule
 * view model, after which that state is cleared. The base class's navigate event calls
 * startShiftIfNeeded. shouldAutoStartShift combines route state, a city toggle, token verification
 * and the pre-shift data version; if it passes, the shift-start result is observed and
 * onAuthResult moves to the map, otherwise moveToMap runs directly. Deep-link extras written by
 * createDeepLinkIntent are read back in moveToMap and passed to the map.
 */
package via.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import timber.log.Timber;

import via.driver.location.ViewModelFactories;
import via.driver.intent.Navigator;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.language.LanguageSelectionFragmentV1;
import via.driver.shift.ShiftViewModel;
import via.driver.shift.StartShiftData;
import via.driver.shift.ShiftManager.PreShiftData;
import via.driver.ui.driverflow.ScheduleViewModel;
import via.driver.ui.fragment.auth.AuthLoadViewModel;
import via.driver.ui.fragment.auth.ChooseLoginRepository;
import via.driver.ui.fragment.auth.SignInViewModel;

public class AuthActivity extends SignInBaseActivity<AuthLoadViewModel> {

    private ShiftViewModel shiftViewModel;
    /**
     * Schedule view model built through createAuthViewModelFactory2 and refreshed whenever sign-in
     * loading finishes or fails.
     */
    private ScheduleViewModel authViewModel2;

    /**
     * Called for every loadingFinished value; false values do nothing.
     */
    private void onSignInEnabled(Boolean b) {
        if (b) {
            this.authViewModel2.refresh();
            this.model.clearLoadingFinished();
        }
    }

    private void onSignInFailed(Boolean b) {
        if (b) {
            this.authViewModel2.refresh();
            this.model.clearErrorState();
        }
    }

    private androidx.lifecycle.ViewModel createAuthViewModelFactory2() {
        return new ScheduleViewModel(super.getApplication());
    }

    private void onAuthResult(StartShiftData startShiftData) {
        // The map is asked to auto-start a shift when the start-shift result carries no success
        // data, and not when it does.
        moveToMap(startShiftData.getSuccessData() == null);
    }

    private void moveToMap(boolean shouldTriggerAutoStartShift) {
        Timber.d("moveToMap() called with: shouldTriggerAutoStartShift = [" + shouldTriggerAutoStartShift + "]");
        // Extras missing from the intent come back as null here, since createDeepLinkIntent adds
        // host and uri only when they are non-null.
        Navigator.openMapActivity(this, getIntent().getStringExtra("KEY_DEEP_LINK_HOST_NAME"), (Uri) getIntent().getParcelableExtra("KEY_DEEP_LINK_URI"), shouldTriggerAutoStartShift);
        finish();
    }

    public static Intent createDeepLinkIntent(Context c, String host, Uri uri, boolean canGoBack) {
        Intent intent = new Intent(c, AuthActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this activity and drops the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (host != null) {
            intent.putExtra("KEY_DEEP_LINK_HOST_NAME", host);
        }
        if (uri != null) {
            intent.putExtra("KEY_DEEP_LINK_URI", uri);
        }
        // Written on every call, even when host and uri are null.
        intent.putExtra("KEY_CAN_GO_BACK_TO_SIGN_IN", canGoBack);
        return intent;
    }

    public static Intent createAuthErrorIntent(Context c, boolean shouldShowDialog) {
        Intent intent = new Intent(c, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("KEY_SHOULD_SHOW_AUTH_ERROR_DIALOG", shouldShowDialog);
        return intent;
    }

    private boolean shouldAutoStartShift() {
        PreShiftData shift = this.shiftViewModel.getPreShiftLiveData().getValue();
        boolean isRouteLoaded = ViaDriverApp.getOfflineStore().getRoute() != null;
        // Auto-start needs no route already stored offline, the city auto-start toggle on and a
        // verified token.
        boolean authorized = !isRouteLoaded && CityFeatureToggles.isAutoStartShiftEnabled() && this.model.isTokenVerified();
        boolean validShift;
        if (shift != null) {
            // Example: V1 pre-shift data with exactly one mode qualifies and with two modes does
            // not; V2 qualifies whatever its modes; any other version, or no pre-shift data,
            // blocks auto-start.
            switch (shift.getVersion()) {
                case V1:
                    validShift = shift.getModes() != null && shift.getModes().size() == 1;
                    break;
                case V2:
                    validShift = true;
                    break;
                default:
                    validShift = false;
                    break;
            }
        } else {
            validShift = false;
        }
        return authorized && validShift;
    }

    private void startAutoShift() {
        // The live data returned by startShiftWithSource is observed with this activity as owner,
        // and each value goes to onAuthResult.
        this.shiftViewModel.startShiftWithSource(null, ShiftViewModel.ShiftTapSource.AUTO).observe(this, this::onAuthResult);
    }

    /**
     * Either branch ends in moveToMap, so this activity always leaves once the navigate event
     * fires.
     */
    private void startShiftIfNeeded() {
        if (shouldAutoStartShift()) {
            Timber.d("startShiftIfNeeded: triggering auto start shift");
            startAutoShift();
        } else {
            moveToMap(false);
        }
    }

    private androidx.lifecycle.ViewModel createSignInViewModelFactory() {
        return new AuthLoadViewModel(super.getApplication(), new ChooseLoginRepository());
    }

    @Override
    protected void initBinding() {
        this.shiftViewModel = ViewModelProviders.of(this).get(ShiftViewModel.class);
        // A factory lambda is used because ScheduleViewModel takes the Application in its
        // constructor.
        this.authViewModel2 = ViewModelProviders.of(this, ViewModelFactories.viewModelFactory(() -> createAuthViewModelFactory2())).get(ScheduleViewModel.class);
    }

    @Override
    protected void reloadContent() {
        this.model.loadCityName();
    }

    @Override
    protected void onUpdateRequested(boolean hard) {
        // Soft update requests are ignored.
        if (hard) {
            loadCityAndRefresh();
            reloadContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNavigateEvent(Void tag) {
        startShiftIfNeeded();
    }

    @Override
    protected void onRefreshEvent(Void tag) {
        // Shows the language selection dialog, tagged with its class name.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        DialogFragment newFragment = LanguageSelectionFragmentV1.Companion.newInstance();
        newFragment.show(ft, newFragment.getClass().getName());
    }

    @Override
    protected SignInViewModel getSignInViewModel() {
        return this.model;
    }

    @Override
    protected void initComponents() {
        // Built through a factory because AuthLoadViewModel takes the Application and a
        // ChooseLoginRepository.
        this.model = ViewModelProviders.of(this, ViewModelFactories.viewModelFactory(() -> createSignInViewModelFactory())).get(AuthLoadViewModel.class);
        observeViewModelState();
        this.model.getLoadingFinished().observe(this, b -> onSignInEnabled(b));
        this.model.getLoadFailed().observe(this, b -> onSignInFailed(b));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning false leaves up navigation unhandled by this activity.
        return false;
    }
}

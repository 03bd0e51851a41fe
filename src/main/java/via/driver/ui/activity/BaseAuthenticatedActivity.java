/*
 * Reports whether the app is in the foreground or background to the server while a driver is
 * signed in, and sends the user back to authentication when an auth failure is published. onCreate
 * subscribes to the AuthenticationManager failure stream for the activity's lifecycle, and
 * handleAuthResult logs out, tracks the error, opens authentication and finishes. The lifecycle
 * callbacks save the status locally and call updateClientStatus, which sends a request only when
 * signed in and the status differs from the last one this instance sent. onStop reads app, so
 * initDependencies2 must have run before it.
 */
package via.driver.ui.activity;

import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import via.driver.bus.event.error.ErrorEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.intent.Navigator;
import via.driver.model.error.ErrorType;
import via.driver.model.status.StatusType;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.via.UpdateClientStatusRequestBody;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.viavan.driver.R;
import timber.log.Timber;

/**
 * Base activity that handles authentication and app status updates
 */
public abstract class BaseAuthenticatedActivity<Binding extends ViewDataBinding> extends BaseBindingActivity<Binding> {

    private ViaDriverApp app;
    /**
     * Starts as Terminated, so the first Active or Background report from each new activity
     * instance always differs and is sent.
     */
    private StatusType currentStatus = StatusType.Terminated;

    /**
     * Kept in a field so one observer instance is registered in onCreate.
     */
    private final Observer<ErrorEvent> authObserver = this::handleAuthResult;

    @Override
    protected void initDependencies2() {
        super.initDependencies2();

        app = (ViaDriverApp) getApplication();
    }

    private void handleAuthResult(ErrorEvent authResult) {
        // Dismissed events cause no logout, tracking or navigation.
        if (authResult.getDismissed()) return;
        ErrorType errorType = authResult.getErrorType();

        Timber.tag("CognitoFlow").d("BaseAuthenticatedActivity received authentication error: %s", errorType);

        // Examples: AuthError or DriverAuthenticationError logs out and opens authentication with
        // showPool true. ForceLogoutError logs out with showPool false. VanMismatchError only
        // clears the stored van ids and opens it with false. Any other type still tracks and
        // navigates, with false.
        boolean showPool = false;
        if (errorType == ErrorType.VanMismatchError) {
            ViaAppContext.getAppSettings().clearVanIds();
        }
        if (errorType == ErrorType.AuthError || errorType == ErrorType.DriverAuthenticationError
                || errorType == ErrorType.ForceLogoutError) {
            AuthenticationManager.getInstance().logout();
            showPool = errorType != ErrorType.ForceLogoutError;
        }
        AnalyticsTracker.getInstance().trackError(authResult.getType());
        Navigator.openAuthenticationWithFlag(this, showPool);
        // Finishing after navigation keeps back from returning to this authenticated screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The city config is read once per creation, and FLAG_SECURE blocks screenshots and screen
        // recording of this window.
        if (!ViaDriverApp.getConfigManager().getCityConfig().features.security.getAllowScreenshots()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Bound to this activity's lifecycle, so delivery stops when it is destroyed.
        AuthenticationManager.getInstance().getAuthFailures().observe(this, authObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // isInteractive is false when the screen is off, so pausing with the screen on leaves the
        // status unchanged.
        if (powerManager != null && !powerManager.isInteractive()) {
            // App goes to background if screen is off
            ViaAppContext.getAppSettings().saveAppStatus(StatusType.Background);
            updateClientStatus(StatusType.Background);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // App is active if activity is resumed
        ViaAppContext.getAppSettings().saveAppStatus(StatusType.Active);
        updateClientStatus(StatusType.Active);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // App is active if activity is started
        ViaAppContext.getAppSettings().saveAppStatus(StatusType.Active);
        // onStart and onResume both report Active. The second call saves locally again, but
        // updateClientStatus skips the request because currentStatus already matches.
        updateClientStatus(StatusType.Active);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Background is reported only when the app has no started activity left, not when moving
        // between its own activities.
        if (!app.hasStartedActivities()) {
            // App goes to background if all activities are stopped, aka the user is out of the app
            ViaAppContext.getAppSettings().saveAppStatus(StatusType.Background);
            updateClientStatus(StatusType.Background);
        }
    }

    private void updateClientStatus(StatusType status) {
        // currentStatus is set before the request and both callbacks are empty, so the same status
        // is not sent again whatever the request's outcome.
        if (AuthenticationManager.getInstance().isAuthenticated() && status != currentStatus) {
            currentStatus = status;
            ViaDriverApp.getNetworkManager().via().updateClientStatusRequest(
                    new UpdateClientStatusRequestBody(status), new ViaCallback<ViaBaseResponse>() {
                        @Override
                        public void onSuccess(ViaBaseResponse request) {
                        }

                        @Override
                        public void onError(BaseError error) {
                        }
                    }
            );

            // One analytics event with empty params is recorded for each status change that is
            // sent.
            AnalyticsTracker.getInstance().trackEvent(R.string.a_value_app_state_changed, new AnalyticsEvent.AnalyticsParamsBuilder());
        }
    }
}

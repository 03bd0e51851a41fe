/*
 * Shared base for username-based login fragments. Subclasses create loginViewModel in
 * initViewModel and react to its call state in handleAuthState. onCreate observes that state with
 * the fragment's own lifecycle. onCreateView adds view-lifecycle observers for signup links and
 * loading and, in passwordless mode, for the shared loading flow. A login error shows either a
 * network dialog with retry or a message dialog, and only the message path is also logged as a
 * login attempt.
 */
package via.driver.ui.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.language.LanguageViewModel;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.intent.ExternalIntents;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.viavan.driver.R;

/**
 * Common logic used by the fragments subclassed under {@link BaseAuthFragment}.
 * <p>
 * Observes and handles authentication state and authentication events. Manages the
 * display of the state via the use of the state in view models where the
 * UI elements in layout xml should be bound.
 *
 * @param <Binding> Subclass of ViewDataBinding for the fragment's layout
 * @param <T>      Subclass of AuthViewModel
 */

public abstract class UsernameAuthenticationFragment<Binding extends ViewDataBinding, T extends AuthViewModel> extends BaseAuthFragment<Binding> {

    /**
     * Held in a field so one observer instance is registered with the call state.
     */
    private Observer<CognitoNetworkCallState> stateObserver = this::handleAuthState;
    protected LanguageViewModel messageViewModel;
    T loginViewModel;

    protected abstract void initViewModel();

    protected abstract void handleAuthState(CognitoNetworkCallState newState);

    /**
     * When the shared loading flow becomes visible, runs the subclass's pre-auth hook and then
     * tells the shared view model the flow was shown. A false value is ignored.
     */
    private void onShowLoadingFlow(Boolean show) {
        if (show) {
            onPreAuth();
            sharedViewModel.onLoadingFlowShown();
        }
    }

    /**
     * Opens the emitted signup link externally through ExternalIntents.
     */
    private void showToast(String url) {
        ExternalIntents.openUrl(getActivity(), url);
    }

    /**
     * Forwards every loading change to authViewModel.setCognitoReady.
     */
    private void setLoading(Boolean isLoading) {
        authViewModel.setCognitoReady(isLoading);
    }

    /**
     * Dismissing either error dialog publishes a network-error failure state on loginViewModel.
     */
    private void onDismissError(MaterialDialog dialog, DialogAction option) {
        loginViewModel.showNetworkError();
    }

    /**
     * Retry repeats the username login using the subclass's username and default password.
     */
    private void onRetryLogin2(MaterialDialog dialog, DialogAction option) {
        loginViewModel.loginWithUsername();
    }

    /**
     * A null error type or message is logged as an empty string, so all four keys are always
     * present.
     */
    private void logLoginAttempt(ErrorType errorType, String message) {
        AnalyticsEvent.AnalyticsParamsBuilder builder = new AnalyticsEvent.AnalyticsParamsBuilder();
        builder.put(getString(R.string.a_key_auth_trigger),
                getString(R.string.a_val_auth_trigger_login_button));
        builder.put(getString(R.string.a_key_email),
                loginViewModel.getUsername());
        builder.put(getString(R.string.a_key_error_type),
                errorType != null ? errorType.toString() : "");
        builder.put(getString(R.string.a_key_message),
                message != null ? message : "");

        AnalyticsTracker.getInstance().logEventInCategory(R.string.a_event_login_attempt, builder, R.string.a_cat_auth);
    }

    void showLoginError(BaseError baseError) {
        MaterialDialog.SingleButtonCallback onDismiss = this::onDismissError;
        // Offline errors get the network dialog with retry and no analytics. All other errors show
        // their message and log a login attempt.
        if (baseError.getErrorType() == ErrorType.RequestNotPermittedWhileOffline) {
            showNetworkErrorDialog(
                    baseError,
                    this::onRetryLogin2,
                    onDismiss
            );
        } else {
            showErrorMessage(baseError.getMessage(), onDismiss);
            logLoginAttempt(baseError.getErrorType(), baseError.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the observer below, since loginViewModel is set in initViewModel.
        initViewModel();
        // Observing with the fragment's lifecycle rather than the view's keeps this observer
        // across view recreation, for example on back navigation.
        loginViewModel.getCallState().observe(this, stateObserver);
        messageViewModel = ViewModelProviders.of(getActivity()).get(LanguageViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Checked once per view creation; the shared loading-flow observer is registered only in
        // passwordless mode.
        if (loginViewModel.isPasswordless()) {
            sharedViewModel.getLoadingVisible().observe(getViewLifecycleOwner(), this::onShowLoadingFlow);
        }
        loginViewModel.getSignupLinkEvents().observe(getViewLifecycleOwner(), this::showToast);
        loginViewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoading);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void resendCode() {
        // Tracks the tap with this screen's analytics name, then fires the shared dismiss event.
        messageViewModel.trackSettingsTapped(getAnalyticsScreenName());
        this.sharedViewModel.fireDismissEvent();
    }

    /**
     * Default pre-auth hook that does nothing; subclasses override it to start login when the
     * loading flow appears.
     */
    protected void onPreAuth() {
        // no op
    }
}

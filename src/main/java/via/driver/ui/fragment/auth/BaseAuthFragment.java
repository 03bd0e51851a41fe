/*
 * Common base for the login screens. Each subclass supplies a layout, its AuthScreen and analytics
 * keys, and this class connects it to activity-scoped view models and shows the error dialogs.
 * onCreate builds the shared LoginViewModel, then the sign-in model, then the countdown model when
 * countdown is enabled. onCreateView inflates the binding, lets the subclass bind it, and
 * subscribes to navigation, network, busy, logout and global auth-failure events for the view's
 * lifetime. Failures end in one of several dialogs, and only one generic error dialog can be
 * showing at a time.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.analytics.event.LoginErrorDisplayed;
import via.driver.binding.ForgotPasswordBinding;
import via.driver.bus.event.error.ErrorEvent;
import via.driver.bus.event.error.ErrorEventType;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.language.LanguageViewModel;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.intent.ExternalIntents;
import via.driver.location.ViewModelFactories;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.util.ui.AlertDialogKt;
import via.driver.util.ui.KeyboardUtils;
import via.driver.v2.auth.AuthViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;
import timber.log.Timber;

public abstract class BaseAuthFragment<Binding extends ViewDataBinding> extends Fragment implements DialogInterface.OnDismissListener {

    /**
     * Set in onCreateView before setupBinding runs, so subclasses can use it from setupBinding
     * onward.
     */
    protected Binding binding;

    /**
     * Activity-scoped sign-in view model; its concrete class depends on useV2Flow.
     */
    SignInViewModel authViewModel;
    /**
     * Activity-scoped, so every login fragment in the activity shares the session uuid, screen
     * events and error visibility it holds.
     */
    LoginViewModel sharedViewModel;

    /**
     * Stays null when the sign-in model reports countdown disabled; readers must check for null,
     * as hasActiveCognitoSession does.
     */
    protected CognitoTimerViewModel cognitoViewModel;
    private LanguageViewModel navigationViewModel;

    /**
     * The single generic error dialog. While it shows, further requests are dropped, and onDismiss
     * clears it.
     */
    private MaterialDialog errorDialog;
    private MaterialDialog authErrorDialog;

    protected ForgotPasswordViewModel passwordlessViewModel;
    /**
     * The passwordless custom dialog; dismissErrorDialog closes this one, not errorDialog.
     */
    protected AlertDialog dialog = null;
    private Boolean useV2Flow;

    public BaseAuthFragment() {
        // Read once per fragment instance, so a city config change affects only fragments created
        // afterwards.
        this.useV2Flow = ViaDriverApp.getConfigManager().getCityConfig().isV2;
    }

    private void initCognitoViewModel() {
        if(authViewModel.isCountdownEnabled()) {
            ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(this::createCognitoViewModel);
            cognitoViewModel = ViewModelProviders.of(requireActivity(), factory).get(CognitoTimerViewModel.class);
        }
    }

    private void onCognitoTokenRefreshError(Void result) {
        ErrorEvent event = new ErrorEvent(ErrorEventType.COGNITO_TOKEN_REFRESH, ErrorType.CognitoAuthError);
        // A logout event is treated as a Cognito token refresh failure and goes through the same
        // path as other auth failures.
        handleAuthFailure(event);
    }

    private void requestPasswordlessCode() {
        authViewModel.onLoggedIn();
    }

    private void initLoginViewModels() {
        navigationViewModel = ViewModelProviders.of(requireActivity()).get(LanguageViewModel.class);
        // A retry event tracks a settings tap for this screen and fires the shared dismiss event,
        // through onCodeRequested and resendCode.
        authViewModel.getRetryEvent().observe(getViewLifecycleOwner(), this::onCodeRequested);
    }

    private void observeViewModels() {
        sharedViewModel.getScreenEvent().observe(getViewLifecycleOwner(), this::onLoginNavigationChanged);
        // A clear event calls onLoggedIn on the sign-in model, through onRetryRequested and
        // requestPasswordlessCode.
        authViewModel.getClearEvent().observe(getViewLifecycleOwner(), this::onRetryRequested);

        // Network handlers
        authViewModel.getNetworkCallState().observe(getViewLifecycleOwner(), this::handleNetworkState);

        // The busy value is read as session-ready: true moves on to plate setup.
        authViewModel.getBusy().observe(getViewLifecycleOwner(), this::onSessionReady);

        // Handle failures
        authViewModel.getLogoutEvent().observe(getViewLifecycleOwner(), this::onCognitoTokenRefreshError);
        // Failures from the AuthenticationManager singleton are also bound to the view lifecycle,
        // so they stop reaching this fragment once its view is gone.
        AuthenticationManager.getInstance().getAuthFailures().observe(getViewLifecycleOwner(), this::handleAuthFailure);
    }

    private void onPasswordAuthSucceeded() {
        authViewModel.startCountdown();
    }

    private boolean hasActiveCognitoSession() {
        // Without a countdown model there is no active session, which sends Cognito errors to the
        // plain error dialog in handleAuthFailure.
        return cognitoViewModel != null && cognitoViewModel.isTimerActive();
    }

    private void onSupportErrorAction(MaterialDialog.SingleButtonCallback defaultAction, BaseError error, MaterialDialog dialog, DialogAction extraData) {
        defaultAction.onClick(dialog, extraData);
        // The default action runs first, then a support email carrying the error's exception type
        // is opened.
        ExternalIntents.sendSupportEmailWithDetails(getContext(), "", error.getExceptionType());
    }

    private void onSupportFallbackAction(MaterialDialog.SingleButtonCallback defaultAction, MaterialDialog dialog, DialogAction extraData) {
        defaultAction.onClick(dialog, extraData);
        ExternalIntents.openWirelessSettings(getContext());
    }


    private void onRetryLogin(MaterialDialog dialog, DialogAction extraData) {
        this.authViewModel.onLoggedIn();
    }

    @SuppressWarnings("WeakerAccess")
    protected void updateLoadingState(NetworkCallState networkCallState) {
        // PENDING gives true and every other state gives false, so the ready flag is on only while
        // a call is in flight.
        boolean loading = networkCallState.getState() == NetworkCallState.State.PENDING;
        authViewModel.setCognitoReady(loading);
    }

    private ViewModel createAuthViewModel() {
        return new LoginViewModel(getActivity().getApplication());
    }

    private ViewModel createCognitoViewModel() {
        // Reads sharedViewModel, so it must run after onCreate has set it.
        return new CognitoTimerViewModel(sharedViewModel.getUuid());
    }

    private ViewModel createPasswordlessViewModel() {
        return new ForgotPasswordViewModel(sharedViewModel.getUuid());
    }

    private void onPasswordlessStateChanged(Boolean visible) {
        if (visible == null) {
            return;
        }

        // True replaces any visible passwordless dialog with a new one. False closes it and resets
        // the visibility flag in the view model.
        if (visible) {
            showPasswordlessDialog();
        } else {
            dismissErrorDialog();
            passwordlessViewModel.clearEmailVisibility();
        }
    }

    private void onFlowStarted(Void event) {
        // A reset event restarts the flow from the initial login screen.
        sharedViewModel.navigateToInitial();
    }

    protected void initPasswordlessViewModel() {
        ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(this::createPasswordlessViewModel);
        // Call this only while the view exists, because both observers use the view lifecycle
        // owner. The model itself is activity-scoped and built with the session uuid.
        passwordlessViewModel = ViewModelProviders.of(this.requireActivity(), factory).get(ForgotPasswordViewModel.class);
        passwordlessViewModel.getEmailVisible().observe(getViewLifecycleOwner(), this::onPasswordlessStateChanged);
        passwordlessViewModel.getResetEvent().observe(getViewLifecycleOwner(), this::onFlowStarted);
    }

    private void onCodeRequested(Void onCodeRequested) {
        resendCode();
    }

    private void onRetryRequested(Void onRetry) {
        requestPasswordlessCode();
    }

    private void dismissErrorDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onTokenRefreshed(Void completed) {
        dismissErrorDialog();
    }

    private void showAuthErrorDialog() {

        // The OK button resets authentication and then closes this dialog.
        MaterialDialog.SingleButtonCallback startOverCallback = (dialog, extraData) -> {
            AuthenticationManager.getInstance().resetAuth();
            dialog.dismiss();
        };

        // Only one auth error dialog is kept: a visible one is dismissed before the reference is
        // replaced.
        if (this.authErrorDialog != null && this.authErrorDialog.isShowing()) {
            this.authErrorDialog.dismiss();
        }

        this.authErrorDialog = AlertDialogKt.createStyledDialog(getActivity(),
                R.string.login_dialog_auth_error_title,
                R.string.login_dialog_auth_error_content,
                R.string.dialog_button_ok,
                0,
                startOverCallback,
                0,
                0,
                null);
    }


    private void onRetryAfterError(MaterialDialog dialog, DialogAction extraData) {
        // Goes to onRetryLoginAction, which does nothing in this class unless a subclass overrides
        // it.
        onRetryLoginAction();
    }

    private void logLoginError(BaseError error) {
        AnalyticsEvent.AnalyticsParamsBuilder paramsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();
        paramsBuilder.putString(R.string.a_key_exception_type, error.getExceptionType());
        paramsBuilder.putString(R.string.a_key_message, error.getMessage());
        sharedViewModel.sendAnalyticsEvent(R.string.a_event_cognito_error, paramsBuilder);
    }

    private void navigateTo(int id) {
        // Navigation goes through the activity's nav_host controller, so the id must be a
        // destination or action in that graph.
        androidx.navigation.Navigation.findNavController(getActivity(), R.id.nav_host).navigate(id);
    }

    private MaterialDialog.Builder createErrorDialogBuilder(String errorMessage) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.content(errorMessage);
        // Not cancelable, so only its buttons close it. The dismiss listener clears errorDialog so
        // the next error can be shown.
        dialogBuilder.cancelable(false);
        dialogBuilder.dismissListener(this);
        return dialogBuilder;
    }

    private void handleAuthFailure(ErrorEvent error) {
        // Events already dismissed are ignored entirely, with no tracking and no dialog.
        if (!error.getDismissed()) {
            Timber.tag("CognitoFlow").d("AuthActivity received authentication error");
            AnalyticsTracker.getInstance().trackAuthError(error.getType());
            authViewModel.setLoginInProgress(false);
            // A van mismatch clears the stored van ids and sends the driver back to plate input
            // without any dialog.
            if (error.getErrorType() == ErrorType.VanMismatchError) {
                Timber.tag("CognitoFlow").d("AuthActivity VanMismatchError");
                ViaAppContext.getAppSettings().clearVanIds();
                sharedViewModel.navigateToPlateInput();
            } else {

                sharedViewModel.getErrorVisible().setValue(true);

                MaterialDialog.SingleButtonCallback startOverCallback = (dialog, extraData) -> {
                    AuthenticationManager.getInstance().resetAuth();
                };

                // A Cognito error with no running countdown gets the generic dialog, whose OK
                // restarts auth. Any other error, or a Cognito error during the countdown, gets
                // the auth error dialog.
                if (error.getErrorType() == ErrorType.CognitoAuthError && !hasActiveCognitoSession()) {
                    showErrorDialog(ViaAppContext.getResources().getString(R.string.login_passwordless_default_error, ErrorType.CognitoAuthError.name()),
                            R.string.dialog_button_ok, startOverCallback);
                    return;
                }
                showAuthErrorDialog();
            }
        }
    }

    private void resendCode() {
        navigationViewModel.trackSettingsTapped(getAnalyticsScreenName());
        sharedViewModel.fireDismissEvent();
    }

    private void onLoginNavigationChanged(AuthScreen target) {
        Timber.d("onLoginNavigationChange: %s", target.name());

        // Hide the keyboard before transitioning to the next screen.
        KeyboardUtils.hideKeyboard(getActivity());

        // An event naming this fragment's own screen causes no navigation, only the keyboard hide
        // above.
        if (target != getLoginNavigationTarget()) {
            navigateTo(target.getId());
        }
    }

    private void showNetworkError(BaseError error) {
        authViewModel.setLoginInProgress(false);
        // Retry calls onLoggedIn on the sign-in model. Cancel has no callback, so it only
        // dismisses.
        showErrorDialogWithActions(error.getMessage(),
                R.string.dialog_button_retry,
                this::onRetryLogin,
                R.string.dialog_button_cancel,
                null);
    }

    private void onSessionReady(Boolean sessionReady) {
        // False does nothing. True clears the busy flag before navigating, so a later
        // re-subscription to the same LiveData does not see true again and navigate twice.
        if (sessionReady) {
            authViewModel.resetBusy();
            sharedViewModel.navigateToSetPlate();
        }
    }

    private void initAuthViewModel() {
        Application application = requireActivity().getApplication();
        // Both branches build from requireActivity() with a new ChooseLoginRepository. Only the view
        // model class differs, chosen by the isV2 config flag.
        if (useV2Flow) {
            ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(() -> new AuthViewModel(application, new ChooseLoginRepository()));
            authViewModel = ViewModelProviders.of(requireActivity(), factory).get(AuthViewModel.class);

        } else {
            ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(() -> new AuthLoadViewModel(application, new ChooseLoginRepository()));
            authViewModel = ViewModelProviders.of(requireActivity(), factory).get(AuthLoadViewModel.class);

        }
    }

    private void handleNetworkState(NetworkCallState networkCallState) {

        // HANDLED states were already consumed. PENDING and any other unlisted state pass through
        // the switch untouched.
        if (networkCallState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        switch (networkCallState.getState()) {

            case SUCCESS:
                // Success only fires the shared close event; no navigation happens here.
                sharedViewModel.fireCloseEvent();
                break;

            case FAILURE:
                authViewModel.setLoginInProgress(false);
                showNetworkError(networkCallState.getNetworkError());
                break;
        }
    }

    protected abstract void setupBinding();

    protected abstract AuthScreen getLoginNavigationTarget();

    protected abstract int getLayoutId();

    protected abstract Integer getAnalyticsPageKey();

    protected abstract Integer getAnalyticsScreenName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(this::createAuthViewModel);
        // Built first, because the countdown and passwordless factories read its uuid.
        sharedViewModel = ViewModelProviders.of(requireActivity(), factory).get(LoginViewModel.class);
        initAuthViewModel();
        // Must follow initAuthViewModel, since whether countdown is enabled comes from the sign-in
        // model.
        initCognitoViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Observers registered below use the view lifecycle, so they are removed when the view is
        // destroyed and registered again on the next onCreateView.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        setupBinding();
        initLoginViewModels();
        observeViewModels();
        // A submit event closes the passwordless dialog.
        sharedViewModel.getSubmitEvent().observe(getViewLifecycleOwner(), this::onTokenRefreshed);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All dialogs are dismissed so none outlives the fragment.
        dismissErrorDialog();
        if (authErrorDialog != null) {
            authErrorDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        errorDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screens returning null from getAnalyticsScreenName are not tracked.
        Integer analyticsPage = getAnalyticsScreenName();
        if (analyticsPage != null) {
            AnalyticsTracker.getInstance().trackScreen(analyticsPage, getSessionId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shown on every start, so returning to this screen updates the current screen, its title
        // and the header's flags in the shared view model.
        sharedViewModel.showScreen(getLoginNavigationTarget());
    }

    void onRetryLoginAction() {
    }

    void showErrorMessage(String message, MaterialDialog.SingleButtonCallback RetryCallback) {
        // Button id 0 makes showErrorDialog fall back to the OK label.
        showErrorDialog(message, 0, RetryCallback);
    }

    void showLoginError(BaseError error, MaterialDialog.SingleButtonCallback retryAction) {
        String message  = getString(R.string.login_passwordless_default_error, error.getExceptionType());
        // With email support enabled, a second support button runs the retry action and then opens
        // a support email. In both branches the error is logged to analytics.
        if (ViaDriverApp.getConfigManager().getCityConfig().features.support.emailLoginSupport.enabled) {
            showErrorDialogWithActions(message,
                    R.string.dialog_button_ok,
                    retryAction,
                    R.string.login_passwordless_footer_support_link,
                    (dialog, extraData) -> onSupportErrorAction(retryAction, error, dialog, extraData));
        } else {
            showErrorMessage(message, retryAction);
        }
        logLoginError(error);
    }

    @SuppressWarnings("WeakerAccess")
    void showErrorDialog(String message, @StringRes int buttonResId, MaterialDialog.SingleButtonCallback retryCallback) {
        // Only one errorDialog at a time: a request while one is showing is dropped, along with
        // its analytics event.
        if (errorDialog != null && errorDialog.isShowing()) {
            Timber.d("displayError called while dialog is already shown.");
            return;
        }
        MaterialDialog.Builder dialogBuilder = createErrorDialogBuilder(message);
        dialogBuilder.positiveText((buttonResId == 0) ? R.string.dialog_button_ok : buttonResId);
        dialogBuilder.onPositive(retryCallback);
        errorDialog = dialogBuilder.show();

        // Logged only when a dialog was actually shown; showErrorDialogWithActions logs no such
        // event.
        sharedViewModel.logEvent(new LoginErrorDisplayed(getSessionId(), getLoginNavigationTarget().name(), message));
    }

    @SuppressWarnings("WeakerAccess")
    void showErrorDialogWithActions(String message,
                                    @StringRes int defaultButton,
                                    MaterialDialog.SingleButtonCallback defaultCallback,
                                    @StringRes int fallbackButton,
                                    MaterialDialog.SingleButtonCallback fallbackCallback) {

        if (errorDialog != null && errorDialog.isShowing()) {
            Timber.d("displayError called while dialog is already shown.");
            return;
        }
        MaterialDialog.Builder dialogBuilder = createErrorDialogBuilder(message);
        dialogBuilder.positiveText((defaultButton == 0) ? R.string.dialog_button_ok : defaultButton);
        dialogBuilder.onPositive((defaultCallback == null) ? (d, x) -> d.dismiss() : defaultCallback);
        // The negative button is added only when a label or a callback is given. A missing label
        // falls back to Cancel and a missing callback only dismisses; passing 0 and null gives a
        // single-button dialog.
        if (fallbackButton != 0 || fallbackCallback != null) {
            dialogBuilder.negativeText((fallbackButton == 0) ? R.string.dialog_button_cancel : fallbackButton);
            dialogBuilder.onNegative((fallbackCallback == null) ? (d, x) -> d.dismiss() : fallbackCallback);
        }

        errorDialog = dialogBuilder.show();
    }

    void showNetworkErrorDialog(BaseError error,
                                MaterialDialog.SingleButtonCallback retryCallback,
                                MaterialDialog.SingleButtonCallback fallbackCallback) {
        // Retry runs the fallback callback first, then the retry callback. The second button,
        // labelled with the settings title, runs the fallback and then opens wireless settings.
        MaterialDialog.SingleButtonCallback defaultCallback = (dialog, extraData) -> {
            fallbackCallback.onClick(dialog, extraData);
            retryCallback.onClick(dialog, extraData);
        };

        MaterialDialog.SingleButtonCallback supportCallback = (dialog, extraData) -> onSupportFallbackAction(fallbackCallback, dialog, extraData);

        String message = getString(R.string.launch_screen_try_again_network_error);
        showErrorDialogWithActions(message,
                R.string.dialog_button_retry,
                defaultCallback,
                R.string.settings_text_title,
                supportCallback);
        logLoginError(error);

    }

    protected String getSessionId() {
        return sharedViewModel.getUuid();
    }

    protected String getEmailSupportSource() {
        return null;
    }

    void onEmailSupportLinkTapped() {
        AnalyticsEvent.AnalyticsParamsBuilder paramsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();
        // Screens without a page key report -1.
        paramsBuilder.putInt(R.string.a_key_current_page, this.getAnalyticsPageKey() != null ? getAnalyticsPageKey() : -1);
        sharedViewModel.sendAnalyticsEvent(R.string.a_event_passwordless_email_support_link_tapped, paramsBuilder);
        // getEmailSupportSource returns null in this class; subclasses may override it to name a
        // source.
        ExternalIntents.sendSupportEmail(getContext(), getEmailSupportSource());
    }

    public void onEnterPasswordResponse(CognitoNetworkCallState result) {

        if (result.getState() == NetworkCallState.State.HANDLED) {
            return;
        }
        // The HANDLED check above comes first, so a consumed result does not change the ready
        // flag.
        this.updateLoadingState(result);
        Timber.d("onEnterPasswordAuthenticationResponse with state: %s", result.getState());

        switch (result.getState()) {
            case SUCCESS:
                // Success starts the countdown on the sign-in model. Failure shows the message
                // with an OK that leads to onRetryLoginAction.
                onPasswordAuthSucceeded();
                break;

            case FAILURE:
                showErrorMessage(result.getNetworkError().getMessage(), (dialog, extraData) -> onRetryAfterError(dialog, extraData));
                break;
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected void showPasswordlessDialog() {
        // A visible passwordless dialog is closed before a new one is built and stored in the same
        // field.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        ForgotPasswordBinding binding = ForgotPasswordBinding.inflate(this.getLayoutInflater());
        binding.setViewModel(passwordlessViewModel);
        // The lifecycle owner is the fragment rather than its view, so the binding keeps observing
        // while the fragment lives.
        binding.setLifecycleOwner(this);
        this.dialog = AlertDialogKt.createCustomDialog(this.requireActivity(), binding.getRoot(), R.drawable.white_background_with_rounded_corners);
    }
}

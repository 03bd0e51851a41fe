/*
 * Shared screen logic for sign-in activities built on the activity_auth layout. onCreate sets up,
 * in a fixed order, the subclass's components and binding, the LoginViewModel and its events, the
 * connectivity banner model, the FlagViewModel session state, feature flags, back handling, the
 * optional countdown model and a keyboard-visibility listener. LiveData observers then route
 * view-model events to navigation, dialogs, accessibility announcements and the phone-state
 * permission request. The FlagViewModel survives configuration changes and tells a recreated
 * activity whether to keep the existing UUID and long-press state. observeViewModelState is not
 * called within this class, so its observers are attached only when a subclass calls it.
 */
package via.driver.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.binding.AuthFragmentBinding;
import via.driver.binding.CognitoTimerEndedDialogBinding;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.ViewModelFactories;
import via.driver.intent.Navigator;
import via.driver.network.BaseError;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.LoginViewModel;
import via.driver.util.ui.AlertDialogKt;
import via.driver.util.ui.KeyboardUtils;
import via.driver.viewmodel.AccessibilityHelper;
import via.driver.viewmodel.FlagViewModel;
import via.driver.v2.analytics.StatusBarUtilsKt;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.driver.v2.auth.SessionExpiryType;
import via.viavan.driver.R;

/**
 * Base activity for sign-in flows.
 */
public abstract class SignInBaseActivity<T> extends ViaBaseActivity {

    protected T model;
    protected AuthFragmentBinding binding;
    /**
     * Method references stored in fields so each event stream gets one stable observer instance.
     */
    private final Observer<Void> refreshObserver = this::onRefreshEvent;
    private final Observer<Void> finishObserver = this::finishOnEvent;
    private final Observer<Void> navigateObserver = this::onNavigateEvent;
    private AlertDialog loadingDialog;
    private LoginViewModel signInViewModel;
    private FlagViewModel sessionViewModel;
    private MaterialDialog authErrorDialog;
    private CognitoTimerViewModel authViewModel;
    private ConnectivityBannerViewModel connectivityViewModel;

    protected abstract void initBinding();

    protected abstract void initComponents();

    protected abstract void onNavigateEvent(Void event);

    protected abstract void onRefreshEvent(Void event);

    protected abstract SignInViewModel getSignInViewModel();

    private void initViews() {
        setupViewBindings();
        registerNetworkListener();

    }

    private void observeAuthState() {
        authViewModel.getDialogType().observe(this, this::onAuthStateChanged);
        authViewModel.getDialogEvent().observe(this, this::onAuthCancelled);
    }

    private void initAuthViewModel() {
        // authViewModel stays null when the countdown is disabled, so its observers and dialog
        // never exist in that case.
        if (getSignInViewModel().isCountdownEnabled()) {
            authViewModel = ViewModelProviders.of(this,
                    ViewModelFactories.viewModelFactory(this::createAuthViewModelFactoryForSignIn)).get(CognitoTimerViewModel.class);
            binding.setAuthState(authViewModel);
            observeAuthState();
        }
    }

    private void initConnectivityViewModel() {
        connectivityViewModel = ViewModelProviders.of(this).get(ConnectivityBannerViewModel.class);
        binding.setConnectivityViewModel(connectivityViewModel);
    }

    private void registerNetworkListener() {
        // Each keyboard visibility change is passed as a boolean to onConnectivityChanged, which
        // stores it with setMfaRequired.
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, this::onConnectivityChanged);
    }

    private void setupViewBindings() {
    }

    private ViewModel createAuthViewModelFactory() {
        return new LoginViewModel(getApplication());
    }

    private ViewModel createAuthViewModelFactoryForSignIn() {
        return new CognitoTimerViewModel(signInViewModel.getUuid());
    }

    private void onConnectivityChanged(boolean connected) {
        getSignInViewModel().setMfaRequired(connected);
    }

    private void onAuthStateChanged(SessionExpiryType state) {
        // Null states are ignored. NONE clears the session-expired state, and any other value
        // shows the timer-ended dialog.
        if (state != null) handleAuthState(state);
    }

    private void onAuthCancelled(Void event) {
        resetAuthFlow();
    }

    private void onAuthRefresh(Void event) {
        refreshAuth();
    }

    private void onLogoutCompleted() {
        // App state is reset before the launch screen opens, and this activity finishes so back
        // cannot return to sign-in.
        ViaAppContext.getApp().reset();

        Navigator.openLaunch(this, null, null);
        finish();
    }

    private void onFinishRequested(Void event) {
        finishAuthFlow();
    }

    private void finishOnEvent(Void event) {
        finish();
    }

    private void onRetryAuthRequested(Void event) {
        if (authViewModel != null) {
            authViewModel.onDialogCancelled();
        }
    }

    private void onRetryAuthIfReady(Boolean isReady) {
        if (isReady) {
            if (authViewModel != null) {
                authViewModel.onDialogCancelled();
            }
        }
    }

    private void onSignOutRequested(Boolean signOut) {
        if (signOut) {
            ViaAppContext.getApp().reset();
            Navigator.openLaunchWithFlag(this, null, true);
            finish();
        }
    }

    private void onSessionEnded(Void event) {
        onLogoutCompleted();
    }

    private void onLoadingStateChanged(Boolean isLoading) {
        setAccessibilityMode(isLoading);
        // The loading text is announced on every change, whether the value is true or false.
        AccessibilityHelper.announceText(binding.getRoot(), getString(R.string.talkback_loading));
    }

    private void setAccessibilityMode(boolean isEnabled) {
        StatusBarUtilsKt.changeStatusBarAndWindowBackgroundColor(this, isEnabled);
    }

    private void announceMessage(String message) {
        AccessibilityHelper.announceText(binding.getRoot(), message);
    }

    private void announceConfirmed(Boolean requiresConfirmation) {
        if (requiresConfirmation) {
            AccessibilityHelper.announceText(binding.getRoot(), getString(R.string.talkback_confirmed));
        }
    }

    private void handleAuthState(SessionExpiryType state) {
        if (state != SessionExpiryType.NONE) {
            showSignInDialog();
        } else {
            setAutoSignIn();
        }
    }

    private void onAuthErrorDialogDismissed(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // The intent survives activity recreation, so removing the extra keeps a recreated
        // activity from showing the dialog again.
        getIntent().removeExtra("KEY_SHOULD_SHOW_AUTH_ERROR_DIALOG");
        dialog.dismiss();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    private void resetAuthFlow() {
        dismissLoadingDialog();
        setAutoSignIn();
    }

    private void finishAuthFlow() {
        Navigator.openLaunch(this, null, null);
        finish();
    }

    private void requestPhoneStatePermission() {
        // Request code 600 is what onRequestPermissionsResult matches on.
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 600);
    }

    private void refreshAuth() {
        if (authViewModel != null) {
            authViewModel.onTimerEnded(false, true);
        }
    }

    private boolean hasAuthErrorExtra() {
        // Only checks that extras exist. The flag itself is read in showAuthErrorIfNeeded.
        return getIntent() != null && getIntent().getExtras() != null;
    }

    private void initSessionState() {
        // A true flag means onDestroy saw a configuration change, so the UUID is kept. Otherwise a
        // new one is generated. The flag is then cleared, so a later fresh creation generates
        // again.
        if (!sessionViewModel.getFlag()) {
            signInViewModel.generateUuid();
        }
        sessionViewModel.setFlag(false);
    }

    private void registerBackPressed() {
        // Enabled from the start, so it consumes every back press. When Cognito is ready, back
        // does nothing.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!getSignInViewModel().isCognitoReady()) {
                    signInViewModel.handleBack();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void setAutoSignIn() {
        // Dereferences authViewModel without a check. Its only callers, handleAuthState and
        // resetAuthFlow, are reached only from authViewModel observers, which exist only when it
        // was created.
        authViewModel.clearSessionExpired();
    }

    private void setupTransitionListener() {
        // One-shot. The flag is cleared here, and the listener removes itself after the first
        // completed transition. Example: rotating with the keyboard open makes onStart set
        // MfaRequired true, onDestroy copies that into long-press, and the new activity's onResume
        // toggles the keyboard once after its transition.
        if (getSignInViewModel().getLongPressEnabled()) {
            getSignInViewModel().setLongPressEnabled(false);
            binding.rootMotion.setTransitionListener(new MotionLayout.TransitionListener() {
                @Override
                public void onTransitionCompleted(MotionLayout motionLayout, int stateId) {
                    binding.rootMotion.setTransitionListener(null);
                    KeyboardUtils.toggleKeyboard(SignInBaseActivity.this);
                }

                @Override
                public void onTransitionChange(MotionLayout motionLayout, int i, int i2, float v) {

                }

                @Override
                public void onTransitionStarted(MotionLayout motionLayout, int i, int i2) {

                }

                @Override
                public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {

                }
            });

        }
    }

    private void initSignInViewModel() {
        signInViewModel = ViewModelProviders.of(this,
                ViewModelFactories.viewModelFactory(this::createAuthViewModelFactory)).get(LoginViewModel.class);

        // Defaults to false when the extra is absent.
        boolean canGoBack = getIntent().getBooleanExtra("KEY_CAN_GO_BACK_TO_SIGN_IN", false);
        signInViewModel.setSkipNavigation(canGoBack);

        // Event routing: focus finishes the activity, close goes to onNavigateEvent, dismiss to
        // onRefreshEvent, switch ends the countdown timer, and resend opens the launch screen and
        // finishes.
        signInViewModel.getFocusEvent().observe(this, finishObserver);
        signInViewModel.getCloseEvent().observe(this, navigateObserver);
        signInViewModel.getDismissEvent().observe(this, refreshObserver);
        signInViewModel.getSwitchEvent().observe(this, event -> onAuthRefresh(event));
        signInViewModel.getResendEvent().observe(this, event -> onFinishRequested(event));

        binding.setLoginFragment(signInViewModel);
        signInViewModel.getMessageEvent().observe(this, message -> announceMessage(message));
    }

    private void initSessionViewModel() {
        sessionViewModel = ViewModelProviders.of(this).get(FlagViewModel.class);
        initSessionState();
    }

    private void showAuthErrorIfNeeded() {
        boolean shouldShow = hasAuthErrorExtra() && getIntent().getBooleanExtra("KEY_SHOULD_SHOW_AUTH_ERROR_DIALOG", false);
        if (shouldShow) showAuthErrorDialog();
    }

    private void showAuthErrorDialog() {
        // createStyledDialog may return null, so show is guarded.
        authErrorDialog = AlertDialogKt.createStyledDialog(this, R.string.login_dialog_auth_error_title,
                R.string.login_dialog_auth_error_content, R.string.dialog_button_ok, 0, this::onAuthErrorDialogDismissed, 0, 0, null);
        if (authErrorDialog != null) {
            authErrorDialog.show();
        }
    }

    private void showSignInDialog() {
        dismissLoadingDialog();
        // The dialog is bound with this activity as lifecycle owner so LiveData in its layout
        // updates. It is stored in loadingDialog so dismissLoadingDialog and resetAuthFlow can
        // close it.
        authViewModel.onDialogShown();
        CognitoTimerEndedDialogBinding dialogBinding = CognitoTimerEndedDialogBinding.inflate(getLayoutInflater());
        dialogBinding.setViewModel(authViewModel);
        dialogBinding.setLifecycleOwner(this);
        View dialogView = dialogBinding.getRoot();

        loadingDialog = AlertDialogKt.createCustomDialog(this,
                dialogView, R.drawable.white_background_with_rounded_corners);
    }

    protected abstract void reloadContent();

    protected void onUpdateRequested(boolean required) {
        // Reached from the loginFailed observer. It re-requests city config and lets the subclass
        // reload its content.
        if (required) {
            loadCityAndRefresh();
            reloadContent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before the init steps below, since they call its setters.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth);
        initComponents();
        initBinding();
        initSignInViewModel();
        initConnectivityViewModel();
        initSessionViewModel();
        // getSignInViewModel is used here and by applyFeatureFlags and initAuthViewModel, so the
        // subclass must return its view model once initComponents and initBinding have run.
        binding.setSignupFragment(getSignInViewModel());
        binding.setLifecycleOwner(this);
        showAuthErrorIfNeeded();
        applyFeatureFlags();
        registerBackPressed();
        // Must follow initSignInViewModel and initSessionViewModel, because the countdown factory
        // reads the UUID that initSessionState may generate.
        initAuthViewModel();
        initViews();

    }

    @Override
    protected void applyFullscreenFlags() {
        // No fullscreen flags on sign-in screens
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (authErrorDialog != null) {
            authErrorDialog.dismiss();
        }
        // isChangingConfigurations is true on rotation. Saving it in the FlagViewModel, which
        // outlives this instance, lets the next instance keep the UUID and restore long-press from
        // the MFA flag.
        boolean shouldMaintainLongPress = isChangingConfigurations();
        sessionViewModel.setFlag(shouldMaintainLongPress);
        if (shouldMaintainLongPress) {
            getSignInViewModel().setLongPressEnabled(getSignInViewModel().isMfaRequired());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as for an interrupted request, is ignored. A denial
        // increments the switch count.
        if (grantResults.length > 0 && requestCode == 600) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSignInViewModel().clearPermissionNeeded();
            } else {
                getSignInViewModel().incrementSwitchCount();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupTransitionListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads keyboard visibility on each start and stores it in the MFA-required flag, which
        // onDestroy may copy into long-press.
        if (getSignInViewModel() != null) {
            getSignInViewModel().setMfaRequired(net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.isKeyboardVisible(this));
        }
    }

    protected void loadCityAndRefresh() {
        ViaDriverApp.getConfigManager().requestCityConfig(
                ViaDriverApp.getConfigManager().getCityConfig().getRealCityId(),
                new CityConfigCallback() {
                    @Override
                    public void onSuccess() {
                        // After a fresh city config, login restarts only when the auth method no
                        // longer matches. Errors are ignored.
                        if (AuthenticationManager.getInstance().isMethodMismatch()) {
                            signInViewModel.restartLogin();
                        }
                    }

                    @Override
                    public void onError(BaseError error) {
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning false means up navigation is never handled here.
        return false;
    }

    protected void applyFeatureFlags() {
        getSignInViewModel().setBannerVisible(CityFeatureToggles.isSwitchCitiesAtLogin());
    }

    protected void observeViewModelState() {
        getSignInViewModel().getServiceSwitchEvent().observe(this, this::onSignOutRequested);
        getSignInViewModel().getLoginFailed().observe(this, this::onUpdateRequested);
        // Countdown visibility has two observers: one cancels the timer dialog when true, the
        // other announces confirmation.
        getSignInViewModel().getCountdownVisible().observe(this, this::onRetryAuthIfReady);
        getSignInViewModel().getTapEvent().observe(this, this::onSessionEnded);
        getSignInViewModel().getCognitoReady().observe(this, this::onLoadingStateChanged);
        getSignInViewModel().getRefreshEvent().observe(this, this::onRetryAuthRequested);
        getSignInViewModel().getCountdownVisible().observe(this, this::announceConfirmed);
        // A true value requests READ_PHONE_STATE with request code 600.
        getSignInViewModel().getPermissionNeeded().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isNeeded) {
                if (isNeeded) {
                    requestPhoneStatePermission();
                }
            }
        });
    }
}

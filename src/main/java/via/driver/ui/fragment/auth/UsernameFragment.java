/*
 * Username login screen built on BarcodeLoginFragment. In passwordless mode it also builds a
 * PasswordLoginViewModel: its password input feeds loginViewModel.setUsername, and its request
 * state drives loading. The pre-auth hook then logs in with that password value. MotionLayout
 * steps follow navigate requests and the focused field, with an extra userNotV3End step outside
 * passwordless mode. In passwordless mode, challenges go to handleChallenge, success saves the
 * email and marks the driver logged in, and failures go to the base class; other modes pass every
 * state to the base class.
 */
package via.driver.ui.fragment.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import via.driver.binding.AuthFormBinding3;
import via.driver.location.ViewModelFactories;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.util.ui.KeyboardUtils;
import via.viavan.driver.R;

public class UsernameFragment extends BarcodeLoginFragment<AuthFormBinding3> {

    /**
     * Set only by setupBarcodeBinding, which runs only in passwordless mode.
     */
    private PasswordLoginViewModel usernameViewModel;

    /**
     * Scopes the view model to this fragment and observes its request state and password input on
     * the view lifecycle. initPasswordlessViewModel must run before setRegisterViewModel binds
     * passwordlessViewModel.
     */
    private void setupBarcodeBinding() {
        (usernameViewModel = ViewModelProviders.of(this, ViewModelFactories.viewModelFactory(this::createViewModel2)).get(PasswordLoginViewModel.class))
                .getRequestState().observe(getViewLifecycleOwner(), this::onEnterPasswordResponse);
        usernameViewModel.getPasswordInput().observe(getViewLifecycleOwner(), this::onUsernameChanged);
        binding.setPasswordViewModel(usernameViewModel);
        initPasswordlessViewModel();
        binding.setRegisterViewModel(passwordlessViewModel);
    }

    private void setupInputListeners() {
        // The focus-driven step changes apply in every mode. The keyboard-next handler is added
        // only in passwordless mode.
        authViewModel.getMfaRequired().observe(getViewLifecycleOwner(), this::onFocusStateChanged);
        if (loginViewModel.isPasswordless()) {
            binding.passwordInput.setOnEditorActionListener(this::onEditorAction);
        }
    }

    private void setupTransitionListener() {
        binding.rootMotion.setTransitionListener(new MotionLayout.TransitionListener() {

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {
                // no op
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {
                // The email input is made focusable before requestFocus, as in the user-password
                // screen, so focus can land on it.
                if (i == R.id.passwordEnd) {
                    binding.emailInput.setFocusableInTouchMode(true);
                    binding.emailInput.setFocusable(true);
                    binding.emailInput.requestFocus();
                }
            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int i, int i1) {
                // no op
            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int i, int i1, float v) {
                // no op
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_username;
    }

    /**
     * Throws ClassCastException unless loginViewModel is a BarcodeLoginViewModel.
     */
    private void observeResetEvents() {
        loginViewModel.getResetEvents().observe(getViewLifecycleOwner(), this::onResetSignal);
    }

    /**
     * Builds a new CognitoRequestSender. The encryption flag is read from the shared view model
     * once, when the view model is created.
     */
    private ViewModel createViewModel2() {
        return new PasswordLoginViewModel(new CognitoRequestSender(), sharedViewModel.getShouldEncryptPassword(), getSessionId());
    }

    /**
     * Each password-input change becomes usernameInput in loginViewModel, which also recomputes
     * continueEnabled.
     */
    private void onUsernameChanged(String s) {
        loginViewModel.setUsername(s);
    }

    /**
     * True with the email field focused gives the password step. True with the password field
     * focused gives userEnd in passwordless mode and userNotV3End otherwise. False gives the
     * unanimated username step.
     */
    private void onFocusStateChanged(Boolean shouldTransition) {
        if (shouldTransition) {
            if (binding.emailInput.hasFocus()) {
                showPasswordStep();
            } else if (binding.passwordInput.hasFocus()) {
                if (loginViewModel.isPasswordless()) {
                    showUserEndStep(true);
                } else {
                    showNotV3Step(true);
                }
            }
        } else {
            showUsernameStep();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            onSubmit();
            return true;
        }
        return false;
    }

    private void onResetSignal(Void v) {
        onSubmit();
    }

    private void onSubmit() {
        showPasswordStep();
    }

    private void showUsernameStep() {
        showUserEndStep(false);
    }

    private void showNotV3Step(boolean animated) {
        loginViewModel.navigate(R.id.userPasswordStart, R.id.userNotV3End, animated);
    }

    private void showPasswordStep() {
        loginViewModel.navigate(R.id.userPasswordStart, R.id.passwordEnd, true);
    }

    private void showUserEndStep(boolean animated) {
        loginViewModel.navigate(R.id.userPasswordStart, R.id.userEnd, animated);
    }

    @Override
    protected void setupBinding() {
        binding.setCodeViewModel(loginViewModel);
        binding.setAuthViewModel(cognitoViewModel);
        binding.setLoginViewModel(authViewModel);
        if (loginViewModel.isPasswordless()) {
            setupBarcodeBinding();
        }
        // The done key clicks the primary button. It is attached to the email input in
        // passwordless mode and to the password input otherwise.
        KeyboardUtils.bindDoneActionToClick(loginViewModel.isPasswordless() ? binding.emailInput : binding.passwordInput, binding.primaryButton);
        setupInputListeners();
        showUsernameStep();
        observeResetEvents();
        setupTransitionListener();
    }

    @Override
    protected void onPreAuth() {
        // The base class calls this when the shared loading flow becomes visible. It answers
        // PROVIDE_AUTH_TYPE with the current password input.
        loginViewModel.loginWithPassword(usernameViewModel.getPasswordValue());
    }

    @Override
    protected void handleAuthState(CognitoNetworkCallState newState) {
        // HANDLED states are skipped before the loading update, so a consumed result changes
        // nothing.
        if (newState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }
        super.updateLoadingState(newState);

        if (loginViewModel.isPasswordless()) {
            // The challenge is checked first, so a state carrying a challenge is never treated as
            // a finished login.
            if (newState.hasChallenge()) {
                handleChallenge(newState.getChallenge());
            } else {
                // Pending and other states get only the loading update above.
                if (newState.getState() == NetworkCallState.State.SUCCESS) {
                    loginViewModel.saveLastEmail();
                    authViewModel.onLoggedIn();
                } else if (newState.getState() == NetworkCallState.State.FAILURE) {
                    super.handleAuthState(newState);
                }
            }
        } else {
            super.handleAuthState(newState);
        }
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.USERNAME;
    }

    @Override
    protected Integer getAnalyticsPageKey() {
        return R.string.a_key_username_input_page;
    }

    @Override
    void onRetryLoginAction() {
        // Instead of resending, a retry clears loading and shows a connection error on the
        // password view model.
        loginViewModel.setLoading(false);
        usernameViewModel.showConnectionError();
    }

    @Override
    protected Integer getAnalyticsScreenName() {
        return R.string.a_val_screen_username_input;
    }

    @Override
    public void onEnterPasswordResponse(CognitoNetworkCallState state) {
        // PENDING sets loading to true and any other state sets it to false; the base class then
        // handles the response.
        loginViewModel.setLoading(state.getState() == NetworkCallState.State.PENDING);
        super.onEnterPasswordResponse(state);
    }
}

/*
 * Email-and-password login screen built on UsernameAuthenticationFragment with an
 * EmailLoginViewModel. The layout is a MotionLayout whose steps are switched by posting navigate
 * requests to the view model. A transition that ends on passwordEnd moves focus to the email
 * input. The flag from authViewModel.getMfaRequired picks the next step from whichever field has
 * focus. Success saves the email and marks the driver as logged in; failure shows an error dialog.
 */
package via.driver.ui.fragment.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import via.driver.binding.LoginFormBinding;
import via.driver.location.ViewModelFactories;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.util.ui.KeyboardUtils;
import via.viavan.driver.R;

public class UserPasswordFragment extends UsernameAuthenticationFragment<LoginFormBinding, EmailLoginViewModel> {

    private void setupObservers() {
        authViewModel.getMfaRequired().observe(getViewLifecycleOwner(), this::onLoadingStateChanged);
        // The keyboard action on the password input advances the step; see onEditorAction.
        binding.passwordInput.setOnEditorActionListener(this::onEditorAction);
    }

    private void setupTransitionListener() {
        binding.motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {
                // no op
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {
                // The field is made focusable again before requestFocus, because requestFocus has
                // no effect on a view that cannot take focus.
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

    /**
     * The factory is used only when the ViewModel store has no instance yet. A new ChooseLoginRepository
     * is therefore built once per fragment scope.
     */
    private ViewModel createViewModel() {
        return new EmailLoginViewModel(getActivity().getApplication(), new ChooseLoginRepository(), getSessionId());
    }

    /**
     * The passwordless view model's navigate event opens the email support link, with
     * getEmailSupportSource as the source.
     */
    private void onAuthRequested(Void ignored) {
        onEmailSupportLinkTapped();
    }

    /**
     * True with the password field focused gives the animated user step. True with the email field
     * focused gives the password step. True with neither focused does nothing. False gives the
     * unanimated user step.
     */
    private void onLoadingStateChanged(Boolean isLoading) {
        if (isLoading) {
            if (binding.passwordInput.hasFocus()) {
                showUserStepFocused(true);
            } else if (binding.emailInput.hasFocus()) {
                showPasswordStep();
            }
        } else {
            showUserStep();
        }
    }

    /**
     * Only IME_ACTION_NEXT is consumed. Returning false for other actions lets them fall through
     * to default handling, such as the done action bound in setupBinding.
     */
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

    private void showUserStep() {
        showUserStepFocused(false);
    }

    private void showPasswordStep() {
        loginViewModel.navigate(R.id.userPasswordStart, R.id.passwordEnd, true);
    }

    private void showUserStepFocused(boolean focused) {
        loginViewModel.navigate(R.id.userPasswordStart, R.id.userEnd, focused);
    }

    /**
     * The base setup runs first so that passwordlessViewModel exists before its navigate event is
     * observed.
     */
    @Override
    protected void initPasswordlessViewModel() {
        super.initPasswordlessViewModel();
        passwordlessViewModel.getNavigateEvent().observe(getViewLifecycleOwner(), this::onAuthRequested);
    }

    /**
     * Order matters here. initPasswordlessViewModel must run before setSignupModel binds
     * passwordlessViewModel. The first user step is posted before the observers are added. Focus
     * goes to the password input last, once everything is wired.
     */
    @Override
    public void setupBinding() {
        binding.setRegisterModel(loginViewModel);
        binding.setLoginModel(authViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        initPasswordlessViewModel();
        binding.setSignupModel(passwordlessViewModel);
        loginViewModel.loadLastUsedEmail();
        KeyboardUtils.bindDoneActionToClick(binding.emailInput, binding.loginButton);
        showUserStep();
        setupObservers();
        loginViewModel.getResetEvents().observe(getViewLifecycleOwner(), this::onResetSignal);
        setupTransitionListener();
        binding.passwordInput.requestFocus();
    }

    @Override
    protected void initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, and the factory runs
        // only when the store has no instance yet.
        loginViewModel = ViewModelProviders.of(this, ViewModelFactories.viewModelFactory(this::createViewModel)).get(EmailLoginViewModel.class);
    }

    @Override
    protected void handleAuthState(CognitoNetworkCallState newState) {
        // HANDLED states are skipped entirely, including the loading update, so an
        // already-consumed result is not acted on twice.
        if (newState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }
        super.updateLoadingState(newState);
        switch (newState.getState()) {
            case SUCCESS:
                // The email is saved before onLoggedIn, while this screen's view model is still
                // current.
                loginViewModel.saveLoginEmail();
                authViewModel.onLoggedIn();
                break;
            case FAILURE:
                showLoginError(newState.getNetworkError());
                break;
            default:
                //no-op
        }
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.USER_PASSWORD;
    }

    @Override
    protected Integer getAnalyticsPageKey() {
        return R.string.a_key_email_password_legacy_page;
    }

    @Override
    protected Integer getAnalyticsScreenName() {
        return R.string.a_val_screen_enter_email_password_legacy;
    }

    @Override
    protected String getEmailSupportSource() {
        // The typed username serves as the email support source.
        return loginViewModel.getUsername();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_password;
    }
}

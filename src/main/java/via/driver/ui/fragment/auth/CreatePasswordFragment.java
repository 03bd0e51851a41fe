/*
 * Lets the user set a new password in two fields, moving between a new-password step and a confirm
 * step through MotionLayout states that the view model drives with setLoadingState. A
 * CreatePasswordViewModel built in onCreate sends the request, and its state is observed for the
 * fragment's lifetime. On success, the shared auth view model logs the user in. Keyboard actions,
 * the finish event and the login-in-progress flag decide which step is shown, and each field has
 * an end icon that toggles masking.
 */
package via.driver.ui.fragment.auth;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import timber.log.Timber;

import via.driver.binding.AuthFormBinding4;
import via.driver.location.ViewModelFactories;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.util.ui.KeyboardUtils;
import via.viavan.driver.R;

/**
 * Fragment to allow users to create a new password.
 */
public class CreatePasswordFragment extends BaseAuthFragment<AuthFormBinding4> {

    private CreatePasswordViewModel viewModel;

    private final Observer<CognitoNetworkCallState> stateObserver = state -> {
        onPasswordResponse(state);
    };

    /**
     * Passes whether the shared view model asks for password encryption, so that choice is fixed
     * when this view model is first created.
     */
    private ViewModel createAuthViewModel() {
        return new CreatePasswordViewModel(requireActivity().getApplication(),
                new LoginStateHolder(), sharedViewModel.getShouldEncryptPassword(), getSessionId());
    }

    private void observeViewModel() {
        authViewModel.getLoginInProgress().observe(getViewLifecycleOwner(), this::onPendingChanged);

        // NEXT on the first field advances to the confirm step, while NEXT on the confirm field
        // submits.
        binding.newPasswordInput.setOnEditorActionListener((view, actionId, event) -> onPasswordEditorAction(view,
                actionId, event));

        binding.confirmPasswordInput.setOnEditorActionListener((view, actionId, event) -> onConfirmEditorAction(view,
                actionId, event));
    }

    private void setupMotionListener() {
        binding.motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                // Focus is enabled and requested only after the confirm transition ends, so the
                // keyboard lands on the confirm field once it is in place.
                if (currentId == R.id.confirmPasswordEnd) {
                    binding.confirmPasswordInput.setFocusableInTouchMode(true);
                    binding.confirmPasswordInput.setFocusable(true);
                    binding.confirmPasswordInput.requestFocus();
                }
            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int startId, boolean isForward, float progress) {

            }
        });
    }

    /**
     * While a login is pending, the step follows whichever field has focus, and neither field
     * focused means no change. When pending clears, the layout returns to the new-password step
     * without animation.
     */
    private void onPendingChanged(Boolean pending) {
        if (pending) {
            if (binding.newPasswordInput.hasFocus()) {
                animateToNewPassword(true);
            } else if (binding.confirmPasswordInput.hasFocus()) {
                animateToConfirm();
            }
        } else {
            resetToNewPassword();
        }
    }

    /**
     * Returning true consumes the NEXT action. Other actions return false so the system handles
     * them.
     */
    private boolean onPasswordEditorAction(final TextView view, final int actionId,
                                           final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            advanceToConfirm();
            return true;
        }

        return false;
    }

    private void onSubmitEvent(final Void v) {
        advanceToConfirm();
    }

    private boolean onConfirmEditorAction(final TextView view, final int actionId,
                                          final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            viewModel.submit();
            return true;
        }

        return false;
    }

    private void onPasswordFocusChanged(final View v, final boolean focused) {
        // Rules are checked when the first field loses focus, but not during a configuration
        // change, where focus is lost only because the view is being torn down.
        if (!focused && !requireActivity().isChangingConfigurations()) {
            viewModel.checkPasswordRules(true);
        }
    }

    @Override
    protected void setupBinding() {
        binding.setCreatePasswordViewModel(viewModel);
        binding.setCognitoTimerViewModel(cognitoViewModel);
        binding.setAuthViewModel(authViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Starts from the new-password step without animation before any listeners are attached.
        resetToNewPassword();
        binding.newPasswordInput.setOnFocusChangeListener(this::onPasswordFocusChanged);
        observeViewModel();
        viewModel.getFinishEvent().observe(getViewLifecycleOwner(), this::onSubmitEvent);

        // Done on the confirm field clicks the submit button.
        KeyboardUtils.bindDoneActionToClick(binding.confirmPasswordInput, binding.submitButton);

        binding.newPasswordLayout.setEndIconOnClickListener(this::onToggleNewPassword);
        binding.confirmPasswordLayout.setEndIconOnClickListener(this::onToggleConfirmPassword);

        setupMotionListener();

        binding.newPasswordInput.requestFocus(); //focus on the new password by default
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this,
                ViewModelFactories.viewModelFactory(this::createAuthViewModel))
                .get(CreatePasswordViewModel.class);

        // Observed with the fragment as owner, not its view lifecycle, so request results still
        // arrive while the view is being recreated.
        viewModel.getRequestState().observe(this, stateObserver);
    }

    private void onToggleNewPassword(View v) {
        togglePasswordVisibility(binding.newPasswordLayout);
    }

    private void onToggleConfirmPassword(View v) {
        togglePasswordVisibility(binding.confirmPasswordLayout);
    }

    private void navigateNext() {
        authViewModel.onLoggedIn();
    }

    private void onPasswordResponse(final CognitoNetworkCallState networkCallState) {
        Timber.d("onCreatePasswordResponse with state: %s", networkCallState.getState());
        // HANDLED states were already consumed and are skipped.
        if (networkCallState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        final boolean isLoading = networkCallState.getState() == NetworkCallState.State.PENDING;
        // setPasswordFocused receives true only while the request is PENDING.
        viewModel.setPasswordFocused(isLoading);
        super.updateLoadingState(networkCallState);

        switch (networkCallState.getState()) {
            case SUCCESS:
                navigateNext();
                break;
            case FAILURE:
                showErrorMessage(networkCallState.getNetworkError().getMessage(),
                        (dialog, which) -> onErrorDismiss(dialog, which));
                break;
        }
    }

    private void onErrorDismiss(@NonNull final MaterialDialog dialog,
                                @NonNull final DialogAction which) {
        viewModel.showConnectionError();
    }

    private void advanceToConfirm() {
        animateToConfirm();
    }

    /**
     * Reads the cursor position before changing the transformation method and restores it
     * afterward, since swapping the method can move the cursor. A layout without an EditText is
     * ignored, and a selection of -1 is not restored.
     */
    private void togglePasswordVisibility(final TextInputLayout editText) {
        final EditText et = editText.getEditText();
        if (et == null) return;
        final int selection = et.getSelectionEnd();
        if (isPasswordVisible(et)) {
            et.setTransformationMethod(null);
        } else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // reset the selection position
        if (selection >= 0) {
            et.setSelection(selection);
        }
    }

    /**
     * Returns true when the text is masked by a PasswordTransformationMethod, so
     * togglePasswordVisibility removes the mask in that case and applies it otherwise. A null
     * field gives false.
     */
    private boolean isPasswordVisible(final EditText editText) {
        return editText != null &&
                editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    private void resetToNewPassword() {
        animateToNewPassword(false);
    }

    /**
     * Both steps start from createPasswordStart, and the end state picks which field is in view.
     * The confirm step is always animated.
     */
    private void animateToConfirm() {
        viewModel.setLoadingState(R.id.createPasswordStart, R.id.confirmPasswordEnd, true);
    }

    private void animateToNewPassword(boolean animate) {
        viewModel.setLoadingState(R.id.createPasswordStart, R.id.newPasswordEnd, animate);
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.CREATE_PASSWORD;
    }

    @Override
    protected Integer getAnalyticsPageKey() {
        return R.string.a_key_create_password_page;
    }

    @Override
    protected Integer getAnalyticsScreenName() {
        return R.string.a_val_screen_create_password;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_password;
    }
}

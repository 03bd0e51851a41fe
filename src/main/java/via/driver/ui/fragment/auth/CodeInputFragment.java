/*
 * Handles entry of a six-character one-time login code. A single input field, emailInput, carries
 * the code, and its text watcher mirrors each character into six display boxes and submits once
 * six are present. An MfaCodeViewModel built in onCreate owns the verify, SMS, email and support
 * requests. Their states run through handleCodeState or handleSupportCallState, which log the user
 * in, answer a custom MFA challenge, or show an error dialog. A bottom sheet offers fallback
 * options. codeLength is shared between the watcher and the box helpers and is reset whenever the
 * input is cleared.
 */
package via.driver.ui.fragment.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.binding.AuthFormBinding;
import via.driver.general.ViaAppContext;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AuthChallenge;
import via.driver.location.StringUtils;
import via.driver.location.ViewModelFactories;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.viewmodel.AccessibilityHelper;
import via.viavan.driver.R;

/**
 * Code input fragment for passwordless login. The user can enter or paste the code.
 */
public class CodeInputFragment extends BarcodeLoginFragment<AuthFormBinding> {

    /**
     * Filled in setupBinding in display order. Index i shows the i-th character of the entered
     * code.
     */
    private EditText[] codeBoxes;
    /**
     * Number of characters currently mirrored into codeBoxes, which is also the index of the next
     * box to fill.
     */
    private int codeLength = 0;
    private MfaCodeViewModel viewModel;
    /**
     * Created on first use and reused for later taps.
     */
    private BottomSheetCodeOptions supportOptionsSheet;

    private ViewModel createAuthViewModel() {
        return new MfaCodeViewModel(getActivity().getApplication(), new AuthStateHolder(), getSessionId());
    }

    /**
     * Clears the boxes before running the dialog's own callback, so a retry starts from an empty
     * code.
     */
    private void onCodeErrorRetry(final MaterialDialog.SingleButtonCallback errorResolver, @NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
        clearCodeBoxes();
        errorResolver.onClick(dialog, which);
    }

    private void onSupportOptionsTap(final Void object) {
        showSupportOptions();
    }

    private void onRequestState(final CognitoNetworkCallState networkCallState) {
        handleCodeState(networkCallState);
    }

    /**
     * Text is announced for accessibility only once the timer has stopped, so there is no spoken
     * update on every tick.
     */
    private void onPasswordlessEvent(final CodeInputUiData event) {
        if (!event.isTimerRunning()) {
            AccessibilityHelper.announceText(binding.getRoot(), event.getText());
        }
    }

    private void onVerifyState(final CognitoNetworkCallState networkCallState) {
        handleCodeState(networkCallState);
    }

    private void onResendState(final CognitoNetworkCallState networkCallState) {
        handleCodeState(networkCallState);
    }

    private void onSupportRequestSuccess(@NonNull final MaterialDialog dialog,
                                         @NonNull final DialogAction which) {
        viewModel.postSupportState();
    }

    private void onGeneralErrorDismiss(@NonNull final MaterialDialog dialog,
                                       @NonNull final DialogAction which) {
        viewModel.postSupportState();
    }

    private void onCodeErrorDismiss(@NonNull final MaterialDialog dialog,
                                    @NonNull final DialogAction which) {
        viewModel.resetAllStates();
    }

    private void onNoConnectionRetry(@NonNull final MaterialDialog dialog,
                                     @NonNull final DialogAction which) {
        //Listener on retry button click
        submitCode();
    }

    /**
     * Re-enables resend before the request, and handleCodeState then keeps it enabled only while
     * the request is PENDING. The code is read straight from the input field, not from codeBoxes.
     */
    private void submitCode() {
        viewModel.setResendEnabled(true);
        final String code = getEnteredCode();
        viewModel.trackEvent(R.string.a_event_passwordless_one_time_code_submitted);
        viewModel.submitCode(code, authViewModel.getLoginIdentifier());
    }

    /**
     * A new observer is added on each call, bound to the fragment rather than its view.
     * handleSupportCallState removes the observers once the call succeeds or fails.
     */
    private void startSupportCall() {
        viewModel.sendSupportRequest();
        viewModel.getSupportState().observe(this, this::handleSupportCallState);
    }

    private void handleSupportCallState(final NetworkCallState networkCallState) {
        // SUCCESS and FAILURE detach the observer so a later support request does not show two
        // dialogs. PENDING and other states leave it attached.
        if (networkCallState.getState() == NetworkCallState.State.HANDLED) return;
        switch (networkCallState.getState()) {
            case SUCCESS:
                viewModel.getSupportState().removeObservers(this);
                showErrorMessage(getString(R.string.support_call_request_success_message),
                        this::onSupportRequestSuccess);
                break;
            case FAILURE:
                viewModel.getSupportState().removeObservers(this);
                showErrorMessage(getString(R.string.general_tech_error),
                        this::onGeneralErrorDismiss);
                break;
        }
    }

    private void handleCodeState(final CognitoNetworkCallState networkCallState) {
        if (networkCallState.getState() == NetworkCallState.State.HANDLED) return;
        // Resend stays enabled only while a request is PENDING, and any other state turns it off.
        viewModel.setResendEnabled(networkCallState.getState() == NetworkCallState.State.PENDING);

        switch (networkCallState.getState()) {
            case SUCCESS:
                // A challenge on success means login is not finished. Only CUSTOM_MFA_OPTION gets
                // an answer here; other challenge types do nothing.
                if (networkCallState.hasChallenge()) {
                    final AuthChallenge.ChallengeType challengeOption =
                            networkCallState.getChallenge().getChallengeType();

                    if (challengeOption == AuthChallenge.ChallengeType.CUSTOM_MFA_OPTION) {
                        viewModel.sendCustomMfaOption();
                    }
                } else {
                    // The identifier is saved as the phone number only when it is present, before
                    // onLoggedIn moves on.
                    if (authViewModel.getLoginIdentifier() != null) {
                        ViaAppContext.getAppSettings().savePhoneNumber(authViewModel.getLoginIdentifier());
                    }

                    authViewModel.onLoggedIn();
                }
                break;
            case FAILURE:
                // The boxes are cleared before the dialog so the user retypes the whole code.
                clearCodeBoxes();
                showSubmitError(networkCallState.getNetworkError());
                break;
        }
    }

    /**
     * Each branch dismisses through onCodeErrorDismiss, which resets the view model states. A
     * missing connection also offers to resubmit the code now in the field, and error types not
     * listed fall to the tracked code error dialog.
     */
    private void showSubmitError(final BaseError error) {
        final MaterialDialog.SingleButtonCallback errorResolver = this::onCodeErrorDismiss;
        switch (error.getErrorType()) {
            case CognitoError:
                showLoginError(error, errorResolver);
                break;
            case NoConnectionError:
                showNetworkErrorDialog(error, (dialog, which) -> submitCode(), errorResolver);
                break;
            case BadGatewayError:
                showErrorMessage(error.getMessage(), errorResolver);
                break;
            default:
                showCodeErrorDialog(error, errorResolver);
                break;
        }
    }

    private void showSupportOptions() {
        if (supportOptionsSheet == null) {
            supportOptionsSheet = BottomSheetCodeOptions.newInstance();
        }

        viewModel.trackEvent(R.string.a_event_code_support_options_tapped);
        supportOptionsSheet.show(getChildFragmentManager(), supportOptionsSheet.getTag());
    }

    /**
     * Clears the boxes and refreshes the hint before asking the view model to resend. It also
     * passes whether the user is already signed in to Cognito.
     */
    protected void resendCode() {
        clearCodeBoxes();
        updateHint();
        viewModel.resendCode(authViewModel.getLoginIdentifier(), sharedViewModel.isCognitoSignedIn());
    }

    /**
     * Used when more than one character changed at once, as on paste. It writes each character of
     * text into the box at the same index, leaving codeLength equal to text.length(), then empties
     * the remaining boxes. For example, pasting "1234" into empty boxes fills boxes 0 to 3, clears
     * 4 and 5, and does not submit; pasting six characters submits at once.
     */
    private void fillCodeBoxes(final String text) {
        for (codeLength = 0; codeLength <= text.length() - 1; codeLength++) {
            setCodeBox(text.charAt(codeLength));
        }

        for (int i = codeLength; i < codeBoxes.length; i++) {
            codeBoxes[i].setText("");
        }

        submitIfComplete();
    }

    /**
     * Handles a one-character change. With codeLength 2 and text "123", box 2 gets '3'; with
     * codeLength 3 and text "12", box 2 is cleared. codeLength then becomes length and is passed
     * to setRemainingSeconds before the completeness check.
     */
    private void updateCodeBoxes(final String text, final int length) {
        if (codeLength < length) {
            setCodeBox(text.charAt(codeLength));

        } else if (codeLength > 0) {
            codeBoxes[codeLength - 1].setText("");
        }

        codeLength = length;
        viewModel.setRemainingSeconds(codeLength);
        submitIfComplete();
    }

    private void submitIfComplete() {
        // Six matches the number of code boxes. Submission fires only when the count is exactly
        // six.
        if (codeLength == 6) {
            submitCode();
        }
    }

    /**
     * Writes into the box at codeLength, so callers must have codeLength at the target index
     * first.
     */
    private void setCodeBox(final char c) {
        codeBoxes[codeLength].setText(String.valueOf(c));
    }

    /**
     * Update label text.
     */
    private void updateHint() {
        String hint;

        // Hint priority: login identifier first, then username, then the generic text.
        if (authViewModel.getLoginIdentifier() != null) {
            hint = getString(R.string.login_passwordless_enter_code_to,
                    StringUtils.toDialableNumber(authViewModel.getLoginIdentifier()));
        } else if (loginViewModel.getUsername() != null) {
            hint = getString(R.string.login_passwordless_enter_code_with_last_digits,
                    loginViewModel.getUsername());
        } else {
            hint = getString(R.string.login_passwordless_enter_code_generic);
        }

        // The hint is published through the shared view model rather than set on a view of this
        // fragment.
        sharedViewModel.updateMessage(hint);
    }

    /**
     * Clear out code boxes for a fresh start.
     */
    private void clearCodeBoxes() {
        binding.emailInput.setText("");

        for (EditText codeBox: codeBoxes) {
            codeBox.setText("");
        }

        // Resetting the counter makes the next keystroke fill box 0 again.
        codeLength = 0;
    }

    /**
     * Shows the error message in a dialog and tracks the error.
     * @param error        error that occurred
     * @param errorCallback dialog onClick listener for the default button (Try Again)
     */
    private void showCodeErrorDialog(@NonNull final BaseError error,
                                     final MaterialDialog.SingleButtonCallback errorCallback) {
        showErrorDialog(error.getMessage(),
                R.string.login_passwordless_code_error_dialog_try_again,
                (dialog, which) -> onCodeErrorRetry(errorCallback, dialog, which));

        // Tracking happens after the dialog is shown and records both the error type and the
        // exception type.
        final AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.put(R.string.a_key_error_type, error.getErrorType().toString());
        params.put(R.string.a_key_exception_type, error.getExceptionType());
        viewModel.trackEventWithParams(R.string.a_event_passwordless_submit_code_error, params);
    }

    /**
     * @return entered temporary code to be sent for auth
     */
    private String getEnteredCode() {
        return binding.emailInput.getText().toString();
    }

    private void bindCodeWatcher() {
        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();

                // The view model's last-target check skips text already processed, so the same
                // string is not mirrored twice.
                if (viewModel.isNewTarget(text)) {
                    viewModel.setLastTarget(text);

                    // A length change of exactly one is treated as a single keystroke. Any bigger
                    // jump, including clearing several characters, rebuilds all boxes.
                    if (Math.abs(text.length() - codeLength) == 1) {
                        //item entered or deleted
                        updateCodeBoxes(text, text.length());

                    } else {
                        //user pasted the text
                        fillCodeBoxes(text);
                    }
                }
            }
        });
    }

    @Override
    protected void setupBinding() {
        binding.setFragment(viewModel);
        binding.setAuthViewModel(cognitoViewModel);
        binding.setHandler(authViewModel);
        bindCodeWatcher();

        // This order sets the display order of the code characters. Its length of six must match
        // the count checked in submitIfComplete.
        codeBoxes = new EditText[]{binding.passwordInput, binding.phoneInput, binding.codeInput1, binding.codeInput2,
                binding.codeInput3, binding.codeInput4};
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory supplies the application, a fresh AuthStateHolder and the session id, and
        // the view model is scoped to this fragment.
        viewModel = ViewModelProviders.of(this,
                ViewModelFactories.viewModelFactory(this::createAuthViewModel))
                .get(MfaCodeViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Verify, SMS and email request states all reach handleCodeState through differently named
        // wrappers. Observers are registered before the base class builds the view.
        viewModel.getVerifyState().observe(getViewLifecycleOwner(), this::onRequestState);
        viewModel.getSmsState().observe(getViewLifecycleOwner(), this::onVerifyState);
        viewModel.getEmailState().observe(getViewLifecycleOwner(), this::onResendState);
        viewModel.getRetryEvent().observe(getViewLifecycleOwner(), this::onSupportOptionsTap);
        viewModel.getCodeOptionEvent().observe(getViewLifecycleOwner(), this::onSupportOptionSelected);
        viewModel.getTimerInfo().observe(getViewLifecycleOwner(), this::onPasswordlessEvent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing on every start keeps the hint in step with the current login identifier. The
        // wait message is then announced for accessibility.
        updateHint();
        AccessibilityHelper.announceText(binding.getRoot(), getString(R.string.wait_for_code));
    }

    /**
     * Creates the passwordless view model only if it is missing, so the temporary password dialog
     * has one to use.
     */
    private void ensureInitialized() {
        if (passwordlessViewModel == null) {
            initPasswordlessViewModel();
        }
    }

    /**
     * Each choice is tracked first under its name. Phone call and email share one view model
     * request, and resending SMS clears any chosen option before resending. A temporary password
     * needs the passwordless view model before its dialog opens.
     */
    public void onSupportOptionSelected(final BottomSheetCodeOptions.SupportOption option) {
        final AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.put(R.string.a_key_code_support_option, option.toString());
        viewModel.trackEventWithParams(R.string.a_event_code_support_option_tapped, params);

        switch (option) {
            case SEND_CODE_BY_PHONE_CALL:
            case SEND_CODE_BY_EMAIL:
                viewModel.selectCodeOption(option, authViewModel.getLoginIdentifier(), sharedViewModel.isCognitoSignedIn());
                break;
            case SUPPORT_CALL:
                startSupportCall();
                break;
            case RESEND_SMS:
                viewModel.resetCodeOption();
                resendCode();
                break;
            case EMAIL_SUPPORT:
                onEmailSupportLinkTapped();
                break;
            case TEMPORARY_PASSWORD:
                ensureInitialized();
                showPasswordlessDialog();
                break;
        }
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.CODE_INPUT;
    }

    @Override
    protected Integer getAnalyticsPageKey() {
        return R.string.a_key_enter_code_page;
    }

    @Override
    protected Integer getAnalyticsScreenName() {
        return R.string.a_val_screen_enter_code;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_code_input;
    }

    @Override
    protected String getEmailSupportSource() {
        // Email support is tagged with the login identifier, which may be null.
        return authViewModel.getLoginIdentifier();
    }
}

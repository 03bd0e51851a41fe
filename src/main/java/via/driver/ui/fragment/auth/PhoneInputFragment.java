/*
 * Collects a phone number for passwordless login. A formatting watcher handles text typed in the
 * input, and the login view model parses it. A country-code view model shared through the activity
 * feeds the selected dial code back into the login model and the watcher's region. onPreAuth
 * submits the number, and handleAuthState turns each call state into a loading flag, a challenge
 * hand-off, a logged-in call or one of three error dialogs. onCreateView creates the country-code
 * view model before observing it and before the superclass builds the view.
 */
package via.driver.ui.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Objects;

import timber.log.Timber;

import via.driver.binding.AuthFragmentBinding2;
import via.driver.location.ViewModelFactories;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.util.ui.KeyboardUtils;
import via.driver.util.ui.PhoneNumberFormattingWatcher;
import via.driver.v2.auth.CountryCodeBottomSheetFragment;
import via.driver.v2.auth.CountryCodeViewModel;
import via.viavan.driver.R;

/**
 * Fragment containing the phone number input form.
 */
public class PhoneInputFragment extends UsernameAuthenticationFragment<AuthFragmentBinding2, PhoneNumberLoginViewModel> {

    /**
     * Kept so onCountryCodeSelected can change its region later; it stays null until setupBinding
     * attaches it.
     */
    private PhoneNumberFormattingWatcher phoneTextWatcher;
    protected CountryCodeViewModel phoneNumberViewModel;

    /**
     * The dialog has two actions. Sign-up clears the error and starts sign-up; edit-number only
     * clears the error so the field can be corrected. The error is tracked after the dialog is
     * shown.
     */
    private void showPhoneError(BaseError error) {
        showErrorDialogWithActions(
                error.getMessage(),
                R.string.login_passwordless_sign_up_link,
                this::onSignUpLinkClicked,
                R.string.login_passwordless_phone_error_dialog_edit_number,
                this::onEditNumberClicked);

        loginViewModel.trackPhoneError(error);
    }

    private void initPhoneNumberViewModel() {
        ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(this::createPasswordlessFactory);
        phoneNumberViewModel = ViewModelProviders.of(requireActivity(), factory).get(CountryCodeViewModel.class);
    }

    /**
     * A null or empty saved identifier is skipped, so splitSavedPhone only ever receives a
     * non-empty string.
     */
    private void prefillPhoneNumber() {
        String savedPhoneNumber = authViewModel.getLoginIdentifier();
        if (savedPhoneNumber != null && !savedPhoneNumber.isEmpty()) {
            loginViewModel.splitSavedPhone(savedPhoneNumber);
        }
    }

    private void attachPhoneTextWatcher() {
        // The base watcher's onTextChanged runs before parsePhoneNumber, which receives the text
        // exactly as passed to this callback.
        phoneTextWatcher = new PhoneNumberFormattingWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                loginViewModel.parsePhoneNumber(s.toString());
            }
        };
        // requireNonNull throws at once if the binding has no emailInput view, rather than failing
        // on the first keystroke.
        Objects.requireNonNull(binding.emailInput).addTextChangedListener(phoneTextWatcher);
    }

    private void onEditNumberClicked(MaterialDialog dialog, DialogAction button) {
        sharedViewModel.clearError();
    }

    private void onSignUpLinkClicked(MaterialDialog dialog, DialogAction button) {
        sharedViewModel.clearError();
        loginViewModel.onSignupClicked();
    }

    private ViewModel createPhoneViewModelFactory() {
        return new PhoneNumberLoginViewModel(getActivity().getApplication(), new ChooseLoginRepository(), getSessionId());
    }

    private ViewModel createPasswordlessFactory() {
        return new CountryCodeViewModel(requireActivity().getApplication());
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        loginViewModel.setPhoneFocused(hasFocus);
    }

    private void onUsePasswordRequested(Void aVoid) {
        sharedViewModel.navigateToUsername();
    }

    private void onRetryClicked(Void aVoid) {
        resendCode();
    }

    private void onCountryCodeRequested(Void aVoid) {
        showCountryCodeSheet();
    }

    /**
     * Each saved phone number emitted by loginViewModel is written as the country-code view
     * model's selected code, whose observer then calls onCountryCodeSelected.
     */
    private void submitPhoneNumber(String phoneNo) {
        phoneNumberViewModel.setSelectedCode(phoneNo);
    }

    private void onDialogDismissed(MaterialDialog dialog, DialogAction button) {
        sharedViewModel.clearError();
    }

    private void onNoConnectionRetry(MaterialDialog dialog, DialogAction button) {
        loginViewModel.onContinueClicked();
    }

    /**
     * The country code reaches the login model as given. Only the stripped string is parsed for
     * the watcher region, so it must be a non-empty number within int range, or parseInt throws
     * NumberFormatException.
     */
    private void onCountryCodeSelected(String countryCode) {
        loginViewModel.setCountryCode(countryCode);

        String dialCode = loginViewModel.stripNonDigits(countryCode);
        phoneTextWatcher.setRegion(Integer.parseInt(dialCode));
    }

    private void showCountryCodeSheet() {
        CountryCodeBottomSheetFragment
                .create()
                .show(getParentFragmentManager(), CountryCodeBottomSheetFragment.class.getName());
    }

    private void showErrorDialog(BaseError error) {
        MaterialDialog.SingleButtonCallback listener = this::onDialogDismissed;
        // CognitoError shows the login error. NoConnectionError offers a retry that calls
        // onContinueClicked again. Every other type falls through to the phone error dialog. The
        // first two dismiss through onDialogDismissed, which clears the shared error.
        switch (error.getErrorType()) {
            case CognitoError:
                showLoginError(error, listener);
                break;

            case NoConnectionError:
                showNetworkErrorDialog(error, this::onNoConnectionRetry, listener);
                break;

            default:
                showPhoneError(error);
        }
    }

    @Override
    protected void setupBinding() {
        binding.setNavigationState(loginViewModel);
        binding.setAuthViewModel(cognitoViewModel);
        binding.setClickHandler(sharedViewModel);
        binding.setCountdownViewModel(authViewModel);
        binding.setVerificationViewModel(phoneNumberViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Pressing done on the keyboard clicks passwordButton, so both submit paths behave the
        // same.
        KeyboardUtils.bindDoneActionToClick(binding.emailInput, binding.passwordButton);

        // The watcher is attached before the saved number is prefilled. Focus changes are reported
        // to loginViewModel for as long as the view lives.
        attachPhoneTextWatcher();
        prefillPhoneNumber();

        binding.emailInput.setOnFocusChangeListener(this::onPhoneFocusChanged);
    }

    @Override
    protected void onPreAuth() {
        loginViewModel.submitPhoneNumber();
    }

    @Override
    protected void initViewModel() {
        loginViewModel = ViewModelProviders.of(this, ViewModelFactories.viewModelFactory(this::createPhoneViewModelFactory)).get(PhoneNumberLoginViewModel.class);
    }

    @Override
    protected void handleAuthState(CognitoNetworkCallState authState) {
        // HANDLED states were already processed, so they skip even updateLoadingState.
        if (authState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        super.updateLoadingState(authState);

        switch (authState.getState()) {
            case PENDING:
                loginViewModel.setLoading(true);
                break;

            case SUCCESS:
                // The full number is saved before branching, so both the challenge path and
                // onLoggedIn see it.
                authViewModel.setLoginIdentifier(loginViewModel.getFullPhoneNumber());
                // A challenge hands the next auth step to sharedViewModel; without one, the login
                // is finished.
                if (authState.hasChallenge()) {
                    Timber.d("Phone input returned challenge %s", authState.getChallenge());
                    sharedViewModel.onAuthChallenge(authState.getChallenge());
                } else {
                    authViewModel.onLoggedIn();
                }
                break;

            case FAILURE:
                loginViewModel.setLoading(false);
                showErrorDialog(authState.getNetworkError());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPhoneNumberViewModel();

        // As wired here, the signup event resends the code and the go-back event opens the
        // country-code sheet.
        loginViewModel.getUsePasswordEvent().observe(getViewLifecycleOwner(), this::onUsePasswordRequested);
        loginViewModel.getSignupEvent().observe(getViewLifecycleOwner(), this::onRetryClicked);
        phoneNumberViewModel.getSelectedCode().observe(getViewLifecycleOwner(), this::onCountryCodeSelected);
        loginViewModel.getGoBackEvent().observe(getViewLifecycleOwner(), this::onCountryCodeRequested);
        loginViewModel.getSavedPhoneNumber().observe(getViewLifecycleOwner(), this::submitPhoneNumber);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen tracks the method selection again.
        loginViewModel.trackMethodSelection(sharedViewModel.isPhoneLoginAvailable());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped during configuration changes, so a rotation does not start a second countdown.
        if (!requireActivity().isChangingConfigurations() && authViewModel.isCountdownEnabled()) {
            cognitoViewModel.startCognitoTimer();
        }
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.PHONE_INPUT;
    }

    @Override
    protected Integer getAnalyticsPageKey() {
        return R.string.a_key_phone_number_page;
    }

    @Override
    protected Integer getAnalyticsScreenName() {
        return R.string.a_val_screen_enter_phone_number;
    }

    @Override
    protected String getEmailSupportSource() {
        // Support emails use the login model's username as their source.
        return loginViewModel.getUsername();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_input;
    }
}

/*
 * Backs the create-new-password screen. It watches the new and confirm inputs and checks the new
 * password against the rules held by AuthenticationManager. It builds inline rule and mismatch
 * messages, and enables submit only when the rules pass, the field is unfocused and confirmation
 * is filled. submit turns the password into an AuthAttempt and hands it to the LoginStateHolder,
 * whose login state comes back through requestState. Two mediators carry the wiring: requestState
 * relays login state and triggers the input handlers, while submitEnabled recomputes on rules,
 * focus and confirm changes.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import timber.log.Timber;

import via.driver.analytics.event.SubmitNewPasswordTapped;
import via.driver.general.ResourceViewModel;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.response.auth.PasswordRules;
import via.driver.network.response.auth.PasswordRulesUiData;
import via.driver.network.response.auth.UnValidRules;
import via.driver.location.AnalyticsTracker;
import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;
import via.driver.location.PasswordEncryptor;
import via.driver.device.SingleLiveEvent;
import via.driver.viewmodel.MotionTransition;
import via.viavan.driver.R;

public class CreatePasswordViewModel extends ResourceViewModel {
    private final MutableLiveData<String> newPassword = new MutableLiveData<>();
    private final MutableLiveData<String> confirmPassword = new MutableLiveData<>();


    private final MediatorLiveData<CognitoNetworkCallState> requestState = new MediatorLiveData<>();
    private final MutableLiveData<PasswordRulesUiData> newPasswordRules = new MutableLiveData<>();
    private final MutableLiveData<PasswordRulesUiData> confirmPasswordRules = new MutableLiveData<>();
    private final MutableLiveData<Boolean> passwordFocused = new MutableLiveData<>();
    private final MutableLiveData<PasswordRulesUiData> newPasswordError = new MutableLiveData<>();
    private final MutableLiveData<PasswordRulesUiData> confirmPasswordError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> passwordRulesMet = new MutableLiveData<>();
    private final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    private final MutableLiveData<MotionTransition> loadingState = new MutableLiveData<>();
    private final MediatorLiveData<Boolean> submitEnabled = new MediatorLiveData<>();
    private final LoginStateHolder requestSource;
    private final boolean encryptPassword;
    private final String flowSource;
    /**
     * Last new-password value handled, used to skip repeat deliveries of the same text. It starts
     * empty, matching the value set in the constructor.
     */
    private String lastPassword = "";


    CreatePasswordViewModel(Application app,
                            LoginStateHolder requestSource,
                            boolean encryptPassword,
                            String flowSource) {
        super(app);
        this.requestSource = requestSource;
        this.flowSource = flowSource;
        this.encryptPassword = encryptPassword;

        // The input sources are attached to requestState, so MediatorLiveData runs their handlers
        // only while requestState has an active observer.
        requestState.addSource(requestSource.getLoginState(), this::onRequestStateChanged);
        requestState.addSource(newPassword, this::onNewPasswordChanged);
        requestState.addSource(confirmPassword, this::onConfirmPasswordChanged);
        // This empty initial value equals lastPassword, so its delivery is ignored and no rule
        // text is built for an empty field.
        newPassword.setValue("");

        submitEnabled.addSource(passwordRulesMet, this::onRulesMetChanged);
        submitEnabled.addSource(passwordFocused, this::onFocusChanged);
        submitEnabled.addSource(confirmPassword, this::onConfirmInputUpdated);
    }


    /**
     * Used on V3 login. The encryption flag applies only to the auth-type request built further
     * down.
     */
    private AuthAttempt buildProvidePasswordRequest(String safeNewPassword) {
        AuthAttempt request = new AuthAttempt(AuthChallenge.ChallengeType.PROVIDE_NEW_PASSWORD);
        request.putMetaData("new_password", safeNewPassword);
        return request;
    }

    private boolean passwordsMatch() {
        String confirmed = confirmPassword.getValue();
        return confirmed != null && confirmed.equals(newPassword.getValue());
    }

    private boolean isCognitoFlow() {
        return AuthenticationManager.getInstance().isV3Login();
    }

    private void onRequestStateChanged(CognitoNetworkCallState state) {
        // postValue defers delivery to the main thread. Several posts before it runs deliver only
        // the last one.
        requestState.postValue(state);
    }

    private void onNewPasswordChanged(String value) {
        // Reads the field rather than the argument, and equal text means nothing changed.
        if (lastPassword.equals(newPassword.getValue())) return;
        lastPassword = newPassword.getValue();
        // updateNewPasswordRules runs validateAndGetRules on the current text before
        // checkPasswordRules reads isPasswordValid from the same rules object.
        updateNewPasswordRules();
        checkPasswordRules(false);
        refreshRulesIfVisible();
    }

    private void onConfirmPasswordChanged(String value) {
        // Clears a shown mismatch error as soon as the two fields agree. Mismatches themselves are
        // flagged only by validateConfirmPassword.
        clearConfirmErrorIfMatching();
    }

    private void onRulesMetChanged(Boolean met) {
        updateSubmitEnabled();
    }

    private void onFocusChanged(Boolean focused) {
        updateSubmitEnabled();
    }


    private void onConfirmInputUpdated(String value) {
        updateSubmitEnabled();
    }


    private void showNewPasswordRules() {
        // Moves the rule text into the error slot and empties the hint slot, so the text shows in
        // one place only.
        String rulesText = buildRulesText();
        newPasswordError.setValue(new PasswordRulesUiData(rulesText));
        newPasswordRules.setValue(new PasswordRulesUiData(null));
    }

    private void updateNewPasswordRules() {
        String rulesText = buildRulesText();
        newPasswordRules.setValue(new PasswordRulesUiData(rulesText));
        // Empty text means no rule is broken, so any shown error is cleared too.
        if (rulesText.isEmpty()) {
            newPasswordError.setValue(new PasswordRulesUiData(null));
        }
    }

    private void updateSubmitEnabled() {
        boolean ruleOk = passwordRulesMet.getValue() != null && passwordRulesMet.getValue();
        // Focus that was never reported counts as not focused.
        boolean notInFocus = passwordFocused.getValue() == null
                || (passwordFocused.getValue() != null && !passwordFocused.getValue());
        boolean confirmReady = confirmPassword.getValue() != null && !confirmPassword.getValue().isEmpty();
        // Example: rules met, focus false and confirm "abc" enable submit. Regaining focus or
        // emptying the confirm field disables it.
        submitEnabled.setValue(ruleOk && notInFocus && confirmReady);
    }

    private void clearConfirmError() {
        confirmPasswordError.setValue(new PasswordRulesUiData(null));
    }

    private void clearConfirmErrorIfMatching() {
        if (passwordsMatch()) {
            clearConfirmError();
        }
    }


    private AuthAttempt buildPasswordRequest(String safeNewPassword) {
        AuthAttempt attempt = new AuthAttempt(AuthChallenge.ChallengeType.AUTH_TYPE);
        attempt.putMetaData("auth_type", AuthAttempt.AuthMode.PASSWORD.name());
        // The flag fixed at construction decides whether the password is encrypted before it goes
        // into the metadata.
        String secureNewPassword = this.encryptPassword ? PasswordEncryptor.Companion.encrypt(safeNewPassword) : safeNewPassword;
        attempt.putMetaData("new_password", secureNewPassword);
        return attempt;
    }


    private String buildRulesText() {
        // Example with broken rules A, B and C: the prefix, then " A", ", B" and " and C", giving
        // "prefix A, B and C". One rule gives "prefix A", and none gives an empty string. Each
        // rule's text comes from a plural resource that uses its required number as both the count
        // and the format argument.
        PasswordRules rulesModel = AuthenticationManager.getInstance().validateAndGetRules(newPassword.getValue());
        StringBuilder rulesStringBuilder = new StringBuilder();
        List<UnValidRules> unValidRulesList = rulesModel.getUnValidRulesStringRes();
        int listSize = unValidRulesList.size();
        if (listSize > 0) {
            rulesStringBuilder.append(getString(R.string.password_rules_prefix));
        }
        for (int index = 0; index < listSize; index++) {
            UnValidRules rule = unValidRulesList.get(index);
            rulesStringBuilder.append(separatorFor(index, listSize));
            rulesStringBuilder.append(getPluralString(rule.getStringRes(), rule.getRequiredNumber(), rule.getRequiredNumber()));
        }
        return rulesStringBuilder.toString();
    }

    private String separatorFor(int index, int totalSize) {
        // The first item always gets a plain space and the last of several gets " and ". Middle
        // items get a comma.
        if (totalSize == 1 || index == 0) return " ";
        if (index == totalSize - 1) {
            return " " + getString(R.string.password_rules_and) + " ";
        }
        return ", ";
    }

    public LiveData<MotionTransition> getLoadingState() {
        return loadingState;
    }

    boolean isPasswordRuleValid() {
        return AuthenticationManager.getInstance().isPasswordValid();
    }


    public void finish() {
        finishEvent.call();
    }

    void showConnectionError() {
        // Sets a connection-error state locally, without going through the login source.
        requestState.postValue(new CognitoNetworkCallState(false, false, true));
    }

    public void setPasswordFocused(boolean hasFocus) {
        passwordFocused.setValue(hasFocus);
    }

    public void setLoadingState(int startSizePercent, int endSizePercent, boolean isBusy) {
        loadingState.setValue(new MotionTransition(startSizePercent, endSizePercent, isBusy));
    }


    public void validateConfirmPassword() {
        if (!passwordsMatch()) {
            confirmPasswordError.setValue(new PasswordRulesUiData(getString(R.string.confirm_password_error)));
        } else {
            clearConfirmError();
        }
    }

    public void checkPasswordRules(boolean showIfInvalid) {
        // A null or empty password leaves passwordRulesMet unchanged.
        if (newPassword.getValue() != null) {
            if (!newPassword.getValue().isEmpty()) {
                boolean valid = isPasswordRuleValid();
                // Only callers asking to show errors change the error slot. Typing updates
                // passwordRulesMet alone.
                if (showIfInvalid) {
                    if (!valid) {
                        showNewPasswordRules();
                    } else {
                        newPasswordError.setValue(new PasswordRulesUiData(null));
                    }
                }
                passwordRulesMet.setValue(valid);
            }
        }
    }


    public void refreshRulesIfVisible() {
        boolean isErrorVisible = newPasswordError.getValue() != null
                && newPasswordError.getValue().isVisible();
        boolean isConfirmVisible = confirmPasswordError.getValue() != null
                && confirmPasswordError.getValue().isVisible();
        // When either error is on screen, the confirm error is cleared and the hint text is
        // refreshed.
        if ((isErrorVisible) || (isConfirmVisible)) {
            clearConfirmError();
            updateNewPasswordRules();
        }
    }

    public void submit() {
        // Does nothing unless submitEnabled is true. The tap is tracked before the match check, so
        // rejected taps are counted too.
        if (submitEnabled.getValue() != null && submitEnabled.getValue()) {
            AnalyticsTracker.getInstance().trackEvent(
                    new SubmitNewPasswordTapped(flowSource));
            // Shows the mismatch error if needed, and the following check then stops the send.
            validateConfirmPassword();
            if (!passwordsMatch()){
                Timber.w("Create password - invalid passwords");
                return;}

            String safeNewPassword = getNewPassword().getValue();
            // V3 login answers a new-password challenge. Otherwise an auth-type password attempt
            // is sent.
            AuthAttempt request = isCognitoFlow()
                    ? buildProvidePasswordRequest(safeNewPassword)
                    :
                    buildPasswordRequest(safeNewPassword);
            requestSource.login(request);
        }
    }

    public LiveData<PasswordRulesUiData> getConfirmPasswordError() {
        return confirmPasswordError;
    }

    public MutableLiveData<String> getConfirmPassword() {
        return confirmPassword;
    }

    public LiveData<PasswordRulesUiData> getConfirmPasswordRules() {
        return confirmPasswordRules;
    }


    LiveData<CognitoNetworkCallState> getRequestState() {
        return requestState;
    }

    public LiveData<Boolean> isPasswordFocused() {
        return passwordFocused;
    }

    public LiveData<Boolean> getSubmitEnabled() {
        return submitEnabled;
    }

    public LiveData<PasswordRulesUiData> getNewPasswordError() {
        return newPasswordError;
    }

    public MutableLiveData<String> getNewPassword() {
        return newPassword;
    }

    public LiveData<PasswordRulesUiData> getNewPasswordRules() {
        return newPasswordRules;
    }

    public SingleLiveEvent<Void> getFinishEvent() {
        return finishEvent;
    }
}

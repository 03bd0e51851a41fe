/*
 * Backs the email and password login form. Two LiveData fields are bound to the inputs, and submit
 * validates them before starting the login that AuthViewModel provides. An invalid email is
 * reported as an error through the inherited callState, while empty input is only logged. The form
 * can also be prefilled with the saved email when the city config allows, and saveLoginEmail
 * stores the entered one.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import timber.log.Timber;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.StringUtils;
import via.driver.model.error.ErrorType;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.via.ViaError;
import via.viavan.driver.R;

public class EmailLoginViewModel extends AuthViewModel {
    private final MutableLiveData<String> email = new MutableLiveData<>();
    private final MutableLiveData<String> password = new MutableLiveData<>();

    EmailLoginViewModel(Application application, ChooseLoginRepository repository, String uuid) {
        super(application, repository, uuid);
    }

    private void trackSubmitEvent() {
        // Logs the tap with the trimmed email and whether the Cognito or legacy flow is active.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.putString(R.string.a_key_email, getUsername() != null ? getUsername() : "");
        params.putStringRes(R.string.a_key_login_flow, AuthenticationManager.getInstance().usesCognito() ? R.string.a_key_cognito : R.string.a_key_legacy);
        tracker.logEvent(R.string.a_event_passwordless_submit_email_password_button_tapped, params);
    }

    public MutableLiveData<String> getPassword() {
        return password;
    }

    public MutableLiveData<String> getEmail() {
        return email;
    }

    void saveLoginEmail() {
        // Saves the trimmed value from getUsername, never the raw input.
        ViaAppContext.getAppSettings().saveEmail(getUsername());
    }

    public void loadLastUsedEmail() {
        if (ViaDriverApp.getConfigManager().getCityConfig().features.login.getSaveLastUsedLoginEmail()) {
            email.setValue(ViaAppContext.getAppSettings().getSavedEmail());
        }
    }

    public void submit() {
        // Tracked before validation, so the tap is logged even for empty input.
        trackSubmitEvent();

        // Empty input returns with no state change, so the screen shows no error for it.
        if (TextUtils.isEmpty(getUsername()) || StringUtils.isBlank(getDefaultPassword())) {
            Timber.w("Empty username or pass");
            return;
        }

        if (isValidEmail(getUsername())) {
            loginWithUsername();
        } else {
            // The error is posted through callState with both flags false, the same shape as a
            // failed login call.
            callState.setValue(new CognitoNetworkCallState(false, false, new ViaError(ErrorType.InvalidEmailAddress, null)));
        }
    }

    @Override
    protected String getDefaultPassword() {
        return getPassword().getValue();
    }

    @Override
    protected String getUsername() {
        String username = getEmail().getValue();
        return StringUtils.isBlank(username) ? "" : username.trim();
    }
}

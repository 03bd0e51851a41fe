package via.driver.ui.fragment.auth;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.g0;
import androidx.lifecycle.v;
import androidx.lifecycle.x;

import o.a.a;

import via.driver.analytics.event.SubmitPasswordTapped;
import via.driver.network.CognitoNetworkCallState;
import via.driver.location.AnalyticsTracker;
import via.driver.location.AuthAttempt;
import via.driver.util.AuthChallenge;
import via.driver.location.HealthStatus;
import via.driver.location.PasswordEncryptor;

/**
 * Sends the existing password as a PASSWORD challenge through CognitoRequestSender and mirrors
 * that sender's request state.
 */
public class PasswordLoginViewModel extends g0 {
    private final x<String> passwordField = new x<>();
    private final v<CognitoNetworkCallState> requestState = new v<>();
    private final CognitoRequestSender requestSender;
    private String loginSource;
    private boolean encryptPassword;

    PasswordLoginViewModel(CognitoRequestSender requestSender, boolean encryptPassword, String loginSource) {
        this.requestSender = requestSender;
        this.loginSource = loginSource;
        this.encryptPassword = encryptPassword;
        requestState.p(requestSender.getRequestState(), this::onRequestStateChanged);
    }

    private void onRequestStateChanged(CognitoNetworkCallState cognitoNetworkCallState) {
        requestState.o(cognitoNetworkCallState);
    }

    LiveData<CognitoNetworkCallState> getRequestState() {
        return requestState;
    }

    protected String getPasswordValue() {
        return getPasswordInput().e();
    }

    public x<String> getPasswordInput() {
        return passwordField;
    }

    public void submitPassword() {
        // Tracked before the empty check, so empty submissions are still counted.
        AnalyticsTracker.getInstance().trackEvent(
                new SubmitPasswordTapped(loginSource));
        // Null or empty input is logged and not sent.
        if (TextUtils.isEmpty(getPasswordValue())) {
            a.k("Empty password entered");
            return;
        }
        AuthAttempt authAttempt = new AuthAttempt(AuthChallenge.ChallengeType.PASSWORD);
        authAttempt.putMetaData("imei_hash", HealthStatus.getStatus());
        // The password is encrypted only when encryptPassword is set.
        String secureNewPassword = this.encryptPassword ? PasswordEncryptor.Companion.encrypt(getPasswordValue()) : getPasswordValue();
        authAttempt.putMetaData("password", secureNewPassword);
        requestSender.sendRequest(authAttempt);
    }

    /**
     * Posts straight to this model's state, not through the sender.
     */
    void showConnectionError() {
        requestState.o(new CognitoNetworkCallState(false, false, true));
    }
}

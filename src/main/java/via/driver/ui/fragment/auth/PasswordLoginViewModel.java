/*
 * Backs the password sign-in step. It holds the typed password and, on submit, sends a PASSWORD
 * challenge response through CognitoRequestSender. The response carries a health-status value and
 * the password, encrypted when that is enabled. The sender's state is relayed to the screen
 * through requestState.
 */
package via.driver.ui.fragment.auth;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import timber.log.Timber;

import via.driver.analytics.event.SubmitPasswordTapped;
import via.driver.network.CognitoNetworkCallState;
import via.driver.location.AnalyticsTracker;
import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;
import via.driver.location.HealthStatus;
import via.driver.location.PasswordEncryptor;

public class PasswordLoginViewModel extends ViewModel {
    private final MutableLiveData<String> passwordField = new MutableLiveData<>();
    private final MediatorLiveData<CognitoNetworkCallState> requestState = new MediatorLiveData<>();
    private final CognitoRequestSender requestSender;
    private String loginSource;
    private boolean encryptPassword;

    PasswordLoginViewModel(CognitoRequestSender requestSender, boolean encryptPassword, String loginSource) {
        this.requestSender = requestSender;
        this.loginSource = loginSource;
        this.encryptPassword = encryptPassword;
        // MediatorLiveData relays the sender's state only while requestState has an active
        // observer.
        requestState.addSource(requestSender.getRequestState(), this::onRequestStateChanged);
    }

    private void onRequestStateChanged(CognitoNetworkCallState cognitoNetworkCallState) {
        requestState.setValue(cognitoNetworkCallState);
    }

    LiveData<CognitoNetworkCallState> getRequestState() {
        return requestState;
    }

    protected String getPasswordValue() {
        return getPasswordInput().getValue();
    }

    public MutableLiveData<String> getPasswordInput() {
        return passwordField;
    }

    public void submitPassword() {
        // Tracked before the empty check, so empty submissions are also counted as taps.
        AnalyticsTracker.getInstance().trackEvent(
                new SubmitPasswordTapped(loginSource));
        if (TextUtils.isEmpty(getPasswordValue())) {
            Timber.w("Empty password entered");
            return;
        }
        AuthAttempt authAttempt = new AuthAttempt(AuthChallenge.ChallengeType.PASSWORD);
        // Each attempt carries the health-status value under imei_hash, alongside the password.
        authAttempt.putMetaData("imei_hash", HealthStatus.getStatus());
        // Whether the password is encrypted is decided by the flag given to the constructor.
        String secureNewPassword = this.encryptPassword ? PasswordEncryptor.Companion.encrypt(getPasswordValue()) : getPasswordValue();
        authAttempt.putMetaData("password", secureNewPassword);
        requestSender.sendRequest(authAttempt);
    }

    void showConnectionError() {
        // Sets an error state locally without sending a request. The next state from the sender
        // replaces it.
        requestState.setValue(new CognitoNetworkCallState(false, false, true));
    }
}

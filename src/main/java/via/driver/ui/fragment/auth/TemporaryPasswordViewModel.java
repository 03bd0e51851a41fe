/*
 * Collects a temporary password and sends it as a Cognito challenge response through the injected
 * CognitoCallStateSource. It republishes that source's call states, plus a local timeout state, on
 * one MediatorLiveData that the screen observes. The submit button's enabled state is set from
 * outside through setSubmitEnabled.
 */
package via.driver.ui.fragment.auth;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import timber.log.Timber;

import via.driver.analytics.event.SubmitTemporaryPasswordTapped;
import via.driver.location.AnalyticsTracker;
import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;
import via.driver.location.HealthStatus;
import via.driver.network.CognitoNetworkCallState;

public class TemporaryPasswordViewModel extends ViewModel {
    private final String userEmail;
    private final MutableLiveData<String> temporaryPassword = new MutableLiveData<>();
    private final MediatorLiveData<CognitoNetworkCallState> callState = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();
    private final CognitoCallStateSource cognitoCallState;

    TemporaryPasswordViewModel(CognitoCallStateSource callStateSource, String email) {
        cognitoCallState = callStateSource;
        // Every state from the source is copied into callState. A MediatorLiveData only forwards
        // while it has an active observer itself.
        callState.addSource(cognitoCallState.getCallState(), this::postCallState);
        this.userEmail = email;
    }

    private String getTemporaryPassword() {
        return temporaryPassword.getValue();
    }

    private void postCallState(CognitoNetworkCallState cognitoNetworkCallState) {
        callState.setValue(cognitoNetworkCallState);
    }

    public LiveData<Boolean> getSubmitEnabled() {
        return submitEnabled;
    }

    LiveData<CognitoNetworkCallState> getCallState() {
        return callState;
    }

    public MutableLiveData<String> getTemporaryPasswordLiveData() {
        return temporaryPassword;
    }

    public void submitTemporaryPassword() {

        AnalyticsTracker.getInstance().logEvent(new SubmitTemporaryPasswordTapped(userEmail));

        // An empty or null password only logs a warning, and the tap has already been tracked
        // above.
        if (TextUtils.isEmpty(getTemporaryPassword())) {
            Timber.w("Empty temporary pass");
            return;
        }

        final AuthAttempt authAttempt = new AuthAttempt(AuthChallenge.ChallengeType.TEMP_PASSWORD);
        authAttempt.putMetaData("temp_password", getTemporaryPassword());
        // The attempt carries the password and the status from HealthStatus under fixed metadata
        // keys.
        authAttempt.putMetaData("imei_hash", HealthStatus.getStatus());

        // The source first posts a loading state and then the outcome, and both reach this view
        // model's callState.
        cognitoCallState.startCognitoCall(authAttempt);
    }

    void postTimeoutError() {
        // This is written directly into the mediator, bypassing the source, so a late answer from
        // the source can still replace it.
        callState.setValue(new CognitoNetworkCallState(false, false, true));
    }

    public void setSubmitEnabled(boolean shouldEnable) {
        submitEnabled.setValue(shouldEnable);
    }
}

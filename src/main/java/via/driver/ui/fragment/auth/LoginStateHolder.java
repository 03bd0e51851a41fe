/*
 * Sends a single challenge response through the Cognito auth object and exposes its progress as
 * one LiveData. The sequence is pending first, then the callback's success, error or follow-up
 * challenge. Because setValue is used, calls and callbacks must run on the main thread.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;

class LoginStateHolder {

    private MutableLiveData<CognitoNetworkCallState> loginState = new MutableLiveData<>();

    /**
     * Pending is published before the request, so observers see progress even if the callback
     * replaces it straight away.
     */
    void login(AuthAttempt authAttempt) {
        loginState.setValue(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getCognitoAuth().sendChallengeResponse(authAttempt, new AuthCallback() {
            @Override
            public void onSuccess() {
                loginState.setValue(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError error) {
                loginState.setValue(new CognitoNetworkCallState(false, false, error));
            }

            @Override
            public void onChallenge(AuthChallenge authChallenge) {
                loginState.setValue(new CognitoNetworkCallState(authChallenge));
            }
        });
    }

    LiveData<CognitoNetworkCallState> getLoginState() {
        return loginState;
    }
}

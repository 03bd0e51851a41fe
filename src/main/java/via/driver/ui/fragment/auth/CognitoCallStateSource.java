/*
 * Sends one challenge response through the authentication manager's Cognito client and reports its
 * progress as CognitoNetworkCallState values on a single LiveData: first a loading state, then a
 * success, an error or a further challenge.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;

class CognitoCallStateSource {
    private MutableLiveData<CognitoNetworkCallState> callState = new MutableLiveData<>();

    LiveData<CognitoNetworkCallState> getCallState() {
        return callState;
    }

    void startCognitoCall(AuthAttempt authAttempt) {
        // Loading is published before the request starts, so observers see it first even if the
        // callback fires immediately.
        callState.setValue(new CognitoNetworkCallState(true, false));

        AuthenticationManager.getInstance().getCognitoAuth().sendChallengeResponse(authAttempt, new AuthCallback() {
            @Override
            public void onSuccess() {
                callState.setValue(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError baseError) {
                callState.setValue(new CognitoNetworkCallState(false, false, baseError));
            }

            @Override
            public void onChallenge(AuthChallenge authChallenge) {
                callState.setValue(new CognitoNetworkCallState(authChallenge));
            }
        });
    }
}

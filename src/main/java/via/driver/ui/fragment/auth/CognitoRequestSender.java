/*
 * Sends one Cognito challenge response through the Cognito delegate of AuthenticationManager and
 * mirrors its progress in a LiveData. The state is loading when the response is sent, then becomes
 * success, error or the next challenge depending on the callback. The current delegate must be a
 * CognitoAuthFlow, because getCognitoAuth casts it.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;

class CognitoRequestSender {
    private MutableLiveData<CognitoNetworkCallState> requestState = new MutableLiveData<>();

    void sendRequest(AuthAttempt authAttempt) {
        // Set before the call, so observers see the loading state first. Like the callback
        // updates, setValue must run on the main thread.
        requestState.setValue(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getCognitoAuth().sendChallengeResponse(authAttempt,
                new AuthCallback() {
                    @Override
                    public void onSuccess() {
                        requestState.setValue(new CognitoNetworkCallState(false, true));
                    }

                    @Override
                    public void onError(BaseError error) {
                        requestState.setValue(new CognitoNetworkCallState(false,
                                false,
                                error));
                    }

                    @Override
                    public void onChallenge(AuthChallenge nextStep) {
                        requestState.setValue(new CognitoNetworkCallState(nextStep));
                    }
                });
    }

    LiveData<CognitoNetworkCallState> getRequestState() {
        return requestState;
    }
}

package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x;

import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.location.AuthAttempt;
import via.driver.util.AuthChallenge;

/**
 * Sends one challenge response through the Cognito flow and exposes its progress as a request
 * state.
 */
class CognitoRequestSender {
    private x<CognitoNetworkCallState> requestState = new x<>();

    void sendRequest(AuthAttempt authAttempt) {
        // The in-flight state is set before sending. Success, error or a next challenge then
        // replaces it.
        requestState.o(new CognitoNetworkCallState(true, false));
        // getCognitoAuth casts the current delegate, so a CognitoAuthFlow must be active.
        AuthenticationManager.getInstance().getCognitoAuth().sendChallengeResponse(authAttempt,
                new AuthCallback() {
                    @Override
                    public void onSuccess() {
                        requestState.o(new CognitoNetworkCallState(false, true));
                    }

                    @Override
                    public void onError(BaseError error) {
                        requestState.o(new CognitoNetworkCallState(false,
                                false,
                                error));
                    }

                    @Override
                    public void onChallenge(AuthChallenge nextStep) {
                        requestState.o(new CognitoNetworkCallState(nextStep));
                    }
                });
    }

    LiveData<CognitoNetworkCallState> getRequestState() {
        return requestState;
    }
}

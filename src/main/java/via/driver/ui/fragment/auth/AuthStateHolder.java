package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;

/**
 * Separate state streams for session refresh and challenge responses. Each call emits a starting
 * state, then one outcome.
 */
class AuthStateHolder {

    private MutableLiveData<CognitoNetworkCallState> loginState = new MutableLiveData<>();
    private MutableLiveData<CognitoNetworkCallState> refreshState = new MutableLiveData<>();
    private MutableLiveData<CognitoNetworkCallState> changeState = new MutableLiveData<>();

    LiveData<CognitoNetworkCallState> getChangeState() {
        return changeState;
    }

    LiveData<CognitoNetworkCallState> getRefreshState() {
        return refreshState;
    }

    LiveData<CognitoNetworkCallState> getLoginState() {
        return loginState;
    }

    /**
     * The (true, false) state goes out before the call, so observers see the request start before
     * any callback.
     */
    void refresh() {
        // A challenge is a separate outcome from success and error, and is carried in its own
        // state.
        refreshState.o(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getCognitoAuth().refreshSession(new AuthCallback() {
            @Override
            public void onSuccess() {
                refreshState.o(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError error) {
                refreshState.o(new CognitoNetworkCallState(false, false, error));
            }

            @Override
            public void onChallenge(AuthChallenge authChallenge) {
                refreshState.o(new CognitoNetworkCallState(authChallenge));
            }
        });
    }

    /**
     * Same sequence as refresh, but it answers a challenge with the given attempt.
     */
    void change(AuthAttempt authAttempt){
        changeState.o(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getCognitoAuth().sendChallengeResponse(authAttempt, new AuthCallback() {
            @Override
            public void onSuccess() {
                changeState.o(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError error) {
                changeState.o(new CognitoNetworkCallState(false, false, error));
            }

            @Override
            public void onChallenge(AuthChallenge authChallenge) {
                changeState.o(new CognitoNetworkCallState(authChallenge));
            }
        });
    }
}

/*
 * Wraps two Cognito auth calls, a session refresh and a challenge response, and publishes each
 * call's progress as a CognitoNetworkCallState on its own LiveData. Observers first see a pending
 * state and then whatever the callback reports: success, an error, or a further challenge.
 * refresh() writes only refreshState and change() writes only changeState; nothing here writes
 * loginState, although it is exposed. All updates use setValue, so the calling methods and the
 * auth callbacks must run on the main thread.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;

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
     * Publishes pending (true, false) before the request starts, so observers can show progress
     * right away; the callback then replaces it with the result. A challenge raised during refresh
     * is passed on as a challenge state, not as an error.
     */
    void refresh() {
        refreshState.setValue(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getCognitoAuth().refreshSession(new AuthCallback() {
            @Override
            public void onSuccess() {
                refreshState.setValue(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError error) {
                refreshState.setValue(new CognitoNetworkCallState(false, false, error));
            }

            @Override
            public void onChallenge(AuthChallenge authChallenge) {
                refreshState.setValue(new CognitoNetworkCallState(authChallenge));
            }
        });
    }

    /**
     * Follows the same pending-then-result pattern as refresh, but sends authAttempt as the answer
     * to the current challenge. Any follow-up challenge also lands in changeState.
     */
    void change(AuthAttempt authAttempt){
        changeState.setValue(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getCognitoAuth().sendChallengeResponse(authAttempt, new AuthCallback() {
            @Override
            public void onSuccess() {
                changeState.setValue(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError error) {
                changeState.setValue(new CognitoNetworkCallState(false, false, error));
            }

            @Override
            public void onChallenge(AuthChallenge authChallenge) {
                changeState.setValue(new CognitoNetworkCallState(authChallenge));
            }
        });
    }
}

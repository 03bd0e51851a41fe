/*
 * Network call state that can also carry an AuthChallenge, with hasChallenge telling callers
 * whether the call ended in a challenge rather than a plain outcome.
 */
package via.driver.network;

import via.driver.location.AuthChallenge;

public class CognitoNetworkCallState extends NetworkCallState {

    private AuthChallenge mChallenge;

    public CognitoNetworkCallState(boolean inProgress, boolean completed) {
        super(inProgress, completed);
    }

    public CognitoNetworkCallState(boolean inProgress, boolean completed, boolean success) {
        super(inProgress, completed, success);
    }

    public CognitoNetworkCallState(boolean inProgress, boolean completed, BaseError error) {
        super(inProgress, completed, error);
    }

    /**
     * A challenge marks the call as finished but not successful (inProgress false, completed true,
     * success false); the other constructors leave the challenge null.
     */
    public CognitoNetworkCallState(AuthChallenge challenge) {
        super(false, true, false);
        mChallenge = challenge;
    }

    public AuthChallenge getChallenge() {
        return mChallenge;
    }

    public boolean hasChallenge() {
        return mChallenge != null;
    }
}

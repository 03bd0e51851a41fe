/*
 * Reports how an authentication attempt ended: success, failure with an error, or a challenge
 * still to answer.
 */
package via.driver.ui.fragment.auth;

import via.driver.location.AuthChallenge;
import via.driver.network.BaseError;

public interface AuthCallback {
    void onSuccess();
    void onError(BaseError error);
    void onChallenge(AuthChallenge challenge);
}

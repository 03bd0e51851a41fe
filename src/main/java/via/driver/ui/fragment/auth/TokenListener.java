/*
 * Receives the result of a token check: the token and whether it is new, or the reason it failed.
 */
package via.driver.ui.fragment.auth;

public interface TokenListener {
    void onTokenVerified(String token, boolean isNew);
    void onTokenError(AuthenticationManager.AuthFailureReason reason);
}

/*
 * Implements the login flow on top of CognitoAuthManager, which handles sessions, tokens, logins,
 * challenge answers and sign-out. It also listens to its own token requests: verifyToken registers
 * this object alongside the caller. As a result, a new token resets the retry counter, and a
 * failed refresh with no valid session is raised to AuthenticationManager as an auth error.
 * Custom-auth logins and challenge answers check connectivity first; password login under the via
 * login method does not.
 */
package via.driver.ui.fragment.auth;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

import timber.log.Timber;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AuthAttempt;
import via.driver.location.CognitoAuthManager;
import via.driver.location.StringUtils;
import via.driver.model.error.ErrorType;
import via.driver.network.response.config.features.Login;
import via.driver.network.via.ViaError;
import via.viavan.driver.R;

public class CognitoAuthFlow implements AuthFlow, TokenListener {
    private CognitoAuthManager cognitoClient;
    /**
     * Counts canRetryLogin calls; it resets after the fifth call and whenever a new token is
     * verified.
     */
    private int retryCount;
    private Login.LoginMethod loginMethod;

    CognitoAuthFlow(Login.LoginMethod loginMethod) {
        cognitoClient = new CognitoAuthManager();
        retryCount = 0;
        this.loginMethod = loginMethod;
    }

    @Override
    public boolean usesCognito() {
        return true;
    }

    private void notifyNoConnection(AuthCallback callback) {
        callback.onError(new ViaError(ErrorType.NoConnectionError, null));
    }

    @Override
    public void verifyToken(TokenListener listener) {
        // Both listeners get the outcome: the caller's for its own handling, and this one for
        // retry counting and session-error reporting.
        cognitoClient.requestToken(listener);
        cognitoClient.requestToken(this);
    }

    @Override
    public boolean isAuthenticated() {
        CognitoUserSession session = cognitoClient.getCognitoSession();
        // Requires a non-null, still valid session.
        return session != null && session.isValid();
    }

    @Override
    public String getAuthToken() {
        return cognitoClient.getIdToken();
    }

    @Override
    public boolean canRetryLogin() {
        // Every call counts, but only every fifth call returns true. Example: calls one to four
        // return false, the fifth returns true and resets to 0, and the sixth starts over.
        retryCount++;
        Timber.tag("CognitoFlow").d("Retry counter: %s", retryCount);

        if (retryCount >= 5) {
            retryCount = 0;
            return true;
        }

        return false;
    }

    @Override
    public void login(String username, String password, AuthCallback callback) {
        // Password login goes straight to the client without a connectivity check. Custom auth
        // fails fast with NoConnectionError when offline, and the client is not called.
        if (CityFeatureToggles.isViaLoginMethod()) {
            cognitoClient.loginWithPassword(username, password, callback);
        } else {
            if (!ViaDriverApp.getConnectivityMonitor().isInternetConnectionAvailable()) {
                notifyNoConnection(callback);
                return;
            }

            cognitoClient.loginWithCustomAuth(username, password, callback);
        }
    }

    @Override
    public void setPendingEmail(String email) {
        cognitoClient.setLoginId(email);
    }

    @Override
    public Login.LoginMethod getMethod() {
        return loginMethod;
    }

    @Override
    public boolean isValidUsername(String username) {
        // With email login on, the username must be a valid email; otherwise any non-blank string
        // passes.
        return ViaDriverApp.getConfigManager().getCityConfig().features.login.isEmailLogin() ?
                StringUtils.isValidEmail(username) : !StringUtils.isBlankOrNullString(username);
    }

    @Override
    public boolean isV3Login() {
        return loginMethod == Login.LoginMethod.V3_PHONE || loginMethod == Login.LoginMethod.V3_USERNAME;
    }

    public String getUsername() {
        return cognitoClient.getUsername();
    }

    void refreshSession(AuthCallback callback) {
        cognitoClient.resumeCustomAuth(callback);
    }

    @Override
    public void logout() {
        cognitoClient.signOut();
    }

    void cancelPendingAuth() {
        cognitoClient.continueAuthentication();
    }

    void sendChallengeResponse(AuthAttempt attempt, AuthCallback callback) {
        Timber.w("Cognito challenge response sent");
        // Checked before the call so an offline answer reports NoConnectionError instead of
        // reaching the client.
        if (!ViaDriverApp.getConnectivityMonitor().isInternetConnectionAvailable()) {
            notifyNoConnection(callback);
            return;
        }

        cognitoClient.respondToChallenge(attempt, callback);
    }

    public void setCognitoListener(via.driver.v2.auth.AuthCallback listener) {
        cognitoClient.setLoginStateListener(listener);
    }

    @Override
    public void onTokenError(AuthenticationManager.AuthFailureReason reason) {
        // Only a failed refresh with no still-valid session is escalated. Other reasons, and a
        // refresh failure while the session is still valid, are ignored here.
        if (reason == AuthenticationManager.AuthFailureReason.TOKEN_REFRESH_ERROR && !isAuthenticated()) {
            Timber.tag("CognitoFlow").d("Authentication error - no valid token");
            ViaError error = new ViaError(ErrorType.DriverAuthenticationError,
                    ViaAppContext.getResources().getString(R.string.login_dialog_auth_error_content));
            AuthenticationManager.getInstance().handleAuthError(error);
        }
    }

    @Override
    public void onTokenVerified(String token, boolean isNew) {
        // Only a new token resets the counter, so an already cached token does not clear progress
        // toward the fifth retry.
        if (isNew) {
            retryCount = 0;
        }
    }
}

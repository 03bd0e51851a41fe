/*
 * Provides an AuthFlow and TokenListener whose methods take no action. Every boolean query answers
 * false, getAuthToken answers an empty string, and getMethod answers V3_EMAIL. login, logout,
 * verifyToken, setPendingEmail and both token callbacks return without using their arguments. So
 * any AuthCallback or TokenListener handed in is never invoked, and a caller waiting on one will
 * not hear back.
 */
package via.driver.v2.debug.mockserver;

import via.driver.network.response.config.features.Login;
import via.driver.ui.fragment.auth.AuthCallback;
import via.driver.ui.fragment.auth.AuthFlow;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.TokenListener;

public final class MockAuthService implements AuthFlow, TokenListener {

    @Override
    public void verifyToken(TokenListener callback) {
    }

    @Override
    public boolean isAuthenticated() {
        return false;
    }

    @Override
    public boolean usesCognito() {
        return false;
    }

    @Override
    public String getAuthToken() {
        return "";
    }

    @Override
    public Login.LoginMethod getMethod() {
        return Login.LoginMethod.V3_EMAIL;
    }

    @Override
    public boolean canRetryLogin() {
        return false;
    }

    @Override
    public void login(String username, String password, AuthCallback authCallback) {
    }

    @Override
    public void setPendingEmail(String email) {
    }

    @Override
    public boolean isValidUsername(String username) {
        return false;
    }

    @Override
    public boolean isV3Login() {
        return false;
    }

    @Override
    public void logout() {
    }

    @Override
    public void onTokenError(AuthenticationManager.AuthFailureReason failureReason) {
    }

    @Override
    public void onTokenVerified(String token, boolean isAuthenticated) {
    }

}

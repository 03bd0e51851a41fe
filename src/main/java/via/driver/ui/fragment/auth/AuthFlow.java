/*
 * Contract shared by the Cognito and legacy login flows: token checks, login, retry policy,
 * username validation and logout, so callers can switch flows without branching.
 */
package via.driver.ui.fragment.auth;

import via.driver.network.response.config.features.Login;

public interface AuthFlow {
    void verifyToken(TokenListener listener);
    boolean isAuthenticated();
    String getAuthToken();
    boolean canRetryLogin();
    void login(String username, String password, AuthCallback callback);
    void setPendingEmail(String username);
    Login.LoginMethod getMethod();
    boolean isValidUsername(String username);
    boolean isV3Login();
    void logout();
    boolean usesCognito();
}

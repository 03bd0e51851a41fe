/*
 * Legacy login flow that keeps its session as a stored WhoAmI in app settings. Login saves that
 * record, logout clears it, and being authenticated means only that the record is present. Token
 * checks answer synchronously from the record rather than calling a server. The flow never uses
 * Cognito, accepts only email usernames and always allows a retry.
 */
package via.driver.ui.fragment.auth;

import via.driver.analytics.event.SuccessfulLogin;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsTracker;
import via.driver.location.StringUtils;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.AuthenticateResponse;
import via.driver.network.response.config.features.Login;
import via.driver.network.via.AuthenticateRequestBody;

public class ViaAuthFlow implements AuthFlow {

    @Override
    public void verifyToken(TokenListener listener) {
        if (isAuthenticated()) {
            // A stored token is always reported as not new.
            listener.onTokenVerified(ViaAppContext.getAppSettings().getWhoAmI().getAuthToken(), false);
        } else {
            listener.onTokenError(AuthenticationManager.AuthFailureReason.USER_NOT_AUTHENTICATED);
        }
    }

    @Override
    public boolean isAuthenticated() {
        return ViaAppContext.getAppSettings().getWhoAmI() != null;
    }

    @Override
    public boolean usesCognito() {
        return false;
    }

    @Override
    public String getAuthToken() {
        // Returns null when no WhoAmI is stored.
        if (ViaAppContext.getAppSettings().getWhoAmI() != null) {
            return ViaAppContext.getAppSettings().getWhoAmI().getAuthToken();
        } else {
            return null;
        }
    }

    @Override
    public boolean canRetryLogin() {
        return true;
    }

    @Override
    public void login(String username, String password, AuthCallback callback) {
        ViaDriverApp.getNetworkManager().via().authenticateRequest(new AuthenticateRequestBody(username, password), new ViaCallback<AuthenticateResponse>() {
            @Override
            public void onSuccess(AuthenticateResponse response) {
                // Saved before the callback, so isAuthenticated and getAuthToken already succeed
                // inside onSuccess.
                ViaAppContext.getAppSettings().saveWhoAmI(response.getWhoAmI());
                callback.onSuccess();
                AnalyticsTracker.getInstance().reportEvent(new SuccessfulLogin(""));
            }

            @Override
            public void onError(BaseError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * No pending email is kept in this flow, so the call does nothing.
     */
    @Override
    public void setPendingEmail(String username) {

    }

    @Override
    public Login.LoginMethod getMethod() {
        return Login.LoginMethod.VIA;
    }

    @Override
    public boolean isValidUsername(String username) {
        return StringUtils.isValidEmail(username);
    }

    @Override
    public boolean isV3Login() {
        return false;
    }

    @Override
    public void logout() {
        ViaAppContext.getAppSettings().clearWhoAmI();
    }
}

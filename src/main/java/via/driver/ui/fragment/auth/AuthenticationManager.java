/*
 * A lazily created single instance that implements AuthFlow by forwarding to a delegate.
 * initProvider picks the delegate from stored settings and city config. On top of that it sorts
 * server errors into events on authFailures, holds password rules parsed from JSON, and keeps a
 * resend-code flag. logout and resetProvider can throw the delegate away and choose a new one.
 * Forwards that check for null return false or null, or do nothing, when no delegate is set. The
 * remaining forwards require initProvider to have set one.
 */
package via.driver.ui.fragment.auth;

import via.driver.bus.event.error.ErrorEvent;
import via.driver.bus.event.error.ErrorEventType;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.response.auth.PasswordRules;
import via.driver.network.response.config.features.Login;
import via.driver.network.via.ViaError;
import via.driver.location.StringUtils;
import via.driver.json.GsonProvider;
import via.driver.device.SingleLiveEvent;
import via.driver.v2.debug.mockserver.MockAuthService;
import via.driver.v2.debug.mockserver.MockServerUtilsKt;

import timber.log.Timber;

public class AuthenticationManager implements AuthFlow {
    /**
     * Fallback used when the stored or configured method is blank or is not an enum name.
     */
    private static final Login.LoginMethod defaultLoginMethod = Login.LoginMethod.COGNITO_PHONE;

    private static AuthenticationManager instance;

    /**
     * The AuthFlow that all overrides forward to. It is null until initProvider finds a source,
     * and again after resetAuth.
     */
    private AuthFlow delegate;
    private PasswordRules passwordRules;
    private boolean resendingCode;

    /**
     * Carries auth outcomes to observers: error events from postAuthError and the success event
     * from postAuthSuccess.
     */
    private SingleLiveEvent<ErrorEvent> authFailures = new SingleLiveEvent<>();

    /**
     * Reports a bad method name as an exception that includes the current city id, without
     * throwing it.
     */
    private void logAuthTypeError(String type) {
        String message = String.format(
                "authType: %s is wrong. city id: %s",
                type,
                ViaDriverApp.getConfigManager().getCityConfig().getCityId()
        );

        ViaAppContext.getApp().reportException(new Exception(message));
    }

    private AuthenticationManager() {
        initProvider();
    }

    private AuthFlow createAuthProvider(String provider) {
        // Example: "VIA" gives ViaAuthFlow, and "COGNITO_PHONE" gives a Cognito flow for that
        // method. An unknown name makes valueOf throw, so the catch logs it and falls back to the
        // default Cognito flow.
        try {
            if (StringUtils.isBlankOrNullString(provider)) {
                logAuthTypeError(provider);
                return new CognitoAuthFlow(defaultLoginMethod);
            }
            Login.LoginMethod loginMethod = Login.LoginMethod.valueOf(provider);

            // Mock mode is checked after parsing, so an invalid name still falls back to the
            // default flow even when the mock server is on.
            if (MockServerUtilsKt.isMockEnabled()) {
                return new MockAuthService();
            }
            if (loginMethod.equals(Login.LoginMethod.VIA)) {
                return new ViaAuthFlow();
            } else {
                return new CognitoAuthFlow(loginMethod);
            }
        } catch (Exception e) {
            logAuthTypeError(provider);
            return new CognitoAuthFlow(defaultLoginMethod);
        }
    }

    public static AuthenticationManager getInstance() {
        // Created on first use, and later calls return the same object. The constructor
        // immediately runs initProvider, so settings and config must be reachable by then.
        if (instance == null) {
            instance = new AuthenticationManager();
        }
        return instance;
    }

    private boolean hasCognitoSession() {
        return ViaAppContext.getAppSettings().getWhoAmI() != null;
    }

    /**
     * Compares the stored method name with the city config's method string. A missing value on
     * either side counts as unchanged.
     */
    private boolean isLoginMethodChanged() {
        String sharedMethod = ViaAppContext.getAppSettings().getAuthTypeUsed();
        String currentMethodOnConfig = ViaDriverApp.getConfigManager().getCityConfig().features.login.getMethod();
        if (sharedMethod == null || currentMethodOnConfig == null) {
            return false;
        }

        return !sharedMethod.equals(currentMethodOnConfig);
    }

    /**
     * Unlike logout, this leaves the delegate null instead of choosing a new one. The next
     * initProvider call picks again.
     */
    public void resetAuth() {
        if (delegate != null) {
            delegate.logout();
        }
        delegate = null;
        ViaAppContext.getAppSettings().clearSession();
        ViaDriverApp.getRouteManager().clearShift();
    }

    private void postAuthError(ErrorEventType type, ErrorType errorType) {
        authFailures.setValue(new ErrorEvent(type, errorType));
    }

    /**
     * Returns true when a token-refresh failure was posted. It posts when the account is not
     * linked, no Cognito user (the holder of its tokens) is stored, or the delegate allows a retry.
     * The delegate is dereferenced only when the first two checks pass.
     */
    private boolean handleTokenRefresh() {
        Timber.tag("CognitoFlow").d("Server returned DriverAuthenticationError");
        boolean token = ViaAppContext.getAppSettings().getLastUsedUsername() != null;
        if (!checkAccountLinked() || !(token) || delegate.canRetryLogin()) {
            Timber.tag("CognitoFlow").d("Authentication error - cognito token refresh (after 5 retries)");
            postAuthError(ErrorEventType.COGNITO_TOKEN_REFRESH, ErrorType.AuthError);
            return true;
        }
        return false;
    }

    public void postAuthSuccess() {
        authFailures.setValue(new ErrorEvent(true));
    }

    public void setPasswordRules(String passwordRulesJson) {
        // Parses the server's rules JSON with the shared Gson instance. The result replaces any
        // earlier rules.
        passwordRules = GsonProvider.getGson().fromJson(passwordRulesJson, PasswordRules.class);
    }

    public PasswordRules validateAndGetRules(String password) {
        // Validates against the rules loaded by setPasswordRules. With none loaded, it returns an
        // empty PasswordRules without validating.
        if (passwordRules != null) {
            passwordRules.validatePassword(password);
            return passwordRules;
        }
        return new PasswordRules();
    }

    @Override
    public void verifyToken(TokenListener verifyTokenResponse) {
        if (delegate != null) {
            delegate.verifyToken(verifyTokenResponse);
        }
    }

    @Override
    public boolean isAuthenticated() {
        return delegate != null && delegate.isAuthenticated();
    }

    @Override
    public boolean usesCognito() {
        return delegate != null && delegate.usesCognito();
    }

    @Override
    public String getAuthToken() {
        return delegate != null ? delegate.getAuthToken() : null;
    }

    @Override
    public boolean canRetryLogin() {
        // From here on, forwards require a delegate to be set. The earlier ones fall back to
        // false, null or no action when it is absent.
        return delegate.canRetryLogin();
    }

    @Override
    public void login(String email, String password, AuthCallback callback) {
        delegate.login(email, password, callback);
    }

    @Override
    public void setPendingEmail(String email) {
        delegate.setPendingEmail(email);
    }

    @Override
    public Login.LoginMethod getMethod() {
        return delegate.getMethod();
    }

    @Override
    public boolean isValidUsername(String username) {
        return delegate.isValidUsername(username);
    }

    @Override
    public boolean isV3Login() {
        return delegate.isV3Login();
    }

    public SingleLiveEvent<ErrorEvent> getAuthFailures() {
        return authFailures;
    }

    public CognitoAuthFlow getCognitoAuth() {
        // The cast succeeds only when the delegate is a CognitoAuthFlow, which is what
        // isCognitoAuth tests. Any other delegate throws ClassCastException, and a null delegate
        // returns null.
        return (CognitoAuthFlow) delegate;
    }
    @Override
    public void logout() {
        Timber.tag("CognitoFlow").d("AuthenticationManager logout");
        ViaAppContext.getAppSettings().clearSession();
        if (delegate != null) {
            delegate.logout();
            // When the city's configured login method differs from the stored one, the delegate is
            // dropped and rebuilt from current settings.
            if (isLoginMethodChanged()) {
                delegate = null;
                initProvider();
            }
        }
        // Shift data is cleared here only for non-V2 city configs.
        if (!ViaDriverApp.getConfigManager().getCityConfig().isV2) {
            ViaDriverApp.getRouteManager().clearShift();
        }
    }

    /**
     * Returns whether the error was handled as an auth error. The checks run in order: a van
     * mismatch while authenticated posts SERVER_AUTH_ERROR, a force-logout or
     * AuthError/CognitoAuthError type posts SERVER_FORCE_LOGOUT, and any other ViaError defers to
     * handleTokenRefresh. Errors that are not a ViaError post nothing and return false.
     */
    public boolean handleAuthError(BaseError error) {
        if (error instanceof ViaError) {
            ViaError e = (ViaError) error;
            // A van mismatch while not authenticated falls through to the force-logout and
            // token-refresh checks.
            if (e.isVanMismatchError() && isAuthenticated()) {
                postAuthError(ErrorEventType.SERVER_AUTH_ERROR, e.getErrorType());
            } else if (e.isForceLogoutError() || e.getErrorType() == ErrorType.AuthError
                    || e.getErrorType() == ErrorType.CognitoAuthError) {
                Timber.tag("AuthError").d("Authentication error - server returned force logout error");
                postAuthError(ErrorEventType.SERVER_FORCE_LOGOUT, e.getErrorType());
            } else {
                Timber.tag("AuthError").d("Authentication error - server returned auth error");
                return handleTokenRefresh();
            }
            return true;
        }
        return false;
    }

    public boolean checkAccountLinked() {
        return ViaAppContext.getAppSettings().hasDriverAccount();
    }

    public void initProvider() {
        // Does nothing when a delegate already exists, which is why resetProvider and logout clear
        // it first.
        if (delegate == null) {
            // A stored who-am-I value always selects ViaAuthFlow, before any method name is
            // consulted.
            if (hasCognitoSession()) {
                delegate = new ViaAuthFlow();
            } else {
                // Priority order: the method used last, then the override setting, then the city
                // config. If none is present, the delegate stays null.
                if (ViaAppContext.getAppSettings().getAuthTypeUsed() != null) {
                    delegate = createAuthProvider(ViaAppContext.getAppSettings().getAuthTypeUsed());
                } else if (ViaAppContext.getAppSettings().getOverrideAuthType() != null) {
                    delegate = createAuthProvider(ViaAppContext.getAppSettings().getOverrideAuthType());
                } else if (ViaAppContext.getAppSettings().hasCityConfig()) {
                    String method = ViaDriverApp.getConfigManager().getCityConfig().features.login.getMethod();
                    if (method == null) {
                        method = defaultLoginMethod.name();
                    }
                    delegate = createAuthProvider(method);
                }
            }
        }
    }

    public boolean isAuthUnavailable() {
        // && binds before ||, so this is true when mock mode is on, or when a delegate exists and
        // uses Cognito.
        return MockServerUtilsKt.isMockEnabled() || delegate != null && usesCognito();
    }

    public boolean isCognitoAuth() {
        return delegate != null && delegate instanceof CognitoAuthFlow;
    }

    public boolean isAccountLinked() {
        return checkAccountLinked();
    }

    public boolean isMethodMismatch() {
        // Compares the delegate's enum name with the config's raw string. It requires a delegate
        // and returns false if either side is null.
        Login.LoginMethod delegateMethod = delegate.getMethod();
        String configMethod = ViaDriverApp.getConfigManager().getCityConfig().features.login.getMethod();
        if (delegateMethod == null || configMethod == null) return false;

        return !delegateMethod.name().equals(configMethod);
    }

    public boolean isPasswordValid() {
        // No rules loaded counts as valid.
        return passwordRules == null || passwordRules.isPasswordValid();
    }

    /**
     * True from a code resend request until the next custom challenge arrives.
     */
    public boolean isResendingCode() {
        return resendingCode;
    }

    public void setResendingCode(boolean resendingCode) {
        this.resendingCode = resendingCode;
    }

    public void resetProvider() {
        delegate = null;
        initProvider();
    }

    public enum AuthFailureReason {
        USER_NOT_AUTHENTICATED,
        TOKEN_REFRESH_ERROR,
        CONNECTIVITY_ISSUE,
    }
}

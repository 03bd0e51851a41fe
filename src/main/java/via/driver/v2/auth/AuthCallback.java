package via.driver.v2.auth;

/**
 * Callbacks for the stages of a Cognito login: a rejected session, a challenge awaiting the driver,
 * and a received token.
 */
public interface AuthCallback {
    void onLoginStarted();

    void onLoginFlowFinished();

    void onLoginSucceeded();
}

package via.driver.v2.auth;

/**
 * Callbacks for the login, logout and error outcomes of authentication.
 */
public interface AuthCallback {
    void onLoggedIn();

    void onLoggedOut();

    void onError();
}

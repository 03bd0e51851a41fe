/*
 * Lists the three error categories an ErrorEvent can carry in its type.
 */
package via.driver.bus.event.error;

public enum ErrorEventType {
    SERVER_AUTH_ERROR,
    COGNITO_TOKEN_REFRESH,
    SERVER_FORCE_LOGOUT
}

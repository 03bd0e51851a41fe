/*
 * Marker event with no fields, matched by subscribers on its class alone.
 */
package via.driver.bus.event.auth;

public class AuthEvent {
}

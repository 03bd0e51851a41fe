/*
 * Marker event with no data; only its class identifies it.
 */
package via.driver.bus.event.dispatch;

public class DispatchAckEvent {
}

/*
 * Marker event with no fields; subscribers react only to its class.
 */
package via.driver.bus.event.navigation;

public class NavigationStopEvent {
}

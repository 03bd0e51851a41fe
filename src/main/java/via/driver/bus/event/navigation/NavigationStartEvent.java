/*
 * Final marker event with no fields; only its class carries meaning.
 */
package via.driver.bus.event.navigation;

public final class NavigationStartEvent {
}

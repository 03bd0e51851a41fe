/*
 * Marker event with no fields; subscribers react only to its class.
 */
package via.driver.bus.event.trip;

public class TripEvent {
}

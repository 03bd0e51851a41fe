/*
 * Marker event with no fields; subscribers react only to its class.
 */
package via.driver.bus.event.offer;

public class OfferCancelEvent {
}

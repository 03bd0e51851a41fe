/*
 * Tags an OffersEvent. Only UPDATE carries the current offers.
 */
package via.driver.model.offer;

public enum OffersEventType {
    UPDATE, ERROR, STOP
}

/*
 * Marker event with no data; its constructor does nothing.
 */
package via.driver.bus.event.state;

public class StateEvent {

    public StateEvent() {

    }
}

/*
 * Carries a single PlaceInQueue value to subscribers, read through getPlace.
 */
package via.driver.bus.event.queue;

import via.driver.model.queue.PlaceInQueue;

public class QueuePlaceEvent {

    private PlaceInQueue place;

    public QueuePlaceEvent(PlaceInQueue place) {
        this.place = place;
    }

    public PlaceInQueue getPlace() {
        return place;
    }
}

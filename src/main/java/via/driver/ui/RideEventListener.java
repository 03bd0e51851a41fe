/*
 * Callbacks for the first through fifth occurrence of an event, each with a show delay, and for a
 * rider task.
 */
package via.driver.ui;

import via.driver.model.task.RiderTask;

public interface RideEventListener {
    void onFirstTimeEvent(long showDelay);
    void onSecondTimeEvent(long showDelay);
    void onThirdTimeEvent(long showDelay);
    void onFourthTimeEvent(long showDelay);
    void onFifthTimeEvent(long showDelay);
    void onRiderTaskEvent (RiderTask task);
}

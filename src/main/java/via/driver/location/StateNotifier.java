/*
 * Action that ListenerRegistry runs for each registered LocationStateListener, passing every
 * listener the same LocationData and skipping null entries.
 */
package via.driver.location;

final class StateNotifier<T> implements ListenerRegistry.ListenerAction<LocationTracker.LocationStateListener> {
    final LocationData state;

    StateNotifier(LocationData locationData) {
        this.state = locationData;
    }

    @Override
    public final void apply(LocationTracker.LocationStateListener locationStateListener) {
        if (locationStateListener != null) {
            locationStateListener.onStateChanged(this.state);
        }
    }
}

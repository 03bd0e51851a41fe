/*
 * Holds observable map UI state, namely the current map mode and whether location display is
 * enabled, and notifies data-binding observers when either changes.
 */
package via.driver.ui.map;

import androidx.databinding.BaseObservable;

public class MapViewState extends BaseObservable {

    /**
     * Current map mode
     */
    private MapMode mode;

    private boolean locationEnabled;

    public MapViewState() {
        // The mode starts as null, so the change check passes and the mode becomes IDLE.
        setMode(MapMode.IDLE);
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public MapMode getMode() {
        return mode;
    }

    public void setLocationEnabled(boolean visible) {
        this.locationEnabled = visible;
        // Notifies one property only, and does so even when the value is unchanged.
        notifyPropertyChanged(86);
    }

    public void setMode(MapMode mode) {
        // Setting the same mode again notifies no one.
        if (mode != this.mode) {
            this.mode = mode;
            notifyChange();
        }
    }

    public enum MapMode {
        IDLE, OVERVIEW, PANNED
    }
}

package via.driver.arrival;

import android.location.Location;

/**
 * Data bean representing a pair of Locations (1st & 2nd) for the last and the current location
 */
public class LocationPair {
    /**
     * There are no setters, so the pair is fixed after construction. isMoving comes from the
     * caller, not from comparing the two locations.
     */
    private Location lastLocation;
    private Location currentLocation;
    private boolean isMoving;

    public LocationPair(Location lastLocation, Location currentLocation, boolean isMoving) {
        this.lastLocation = lastLocation;
        this.currentLocation = currentLocation;
        this.isMoving = isMoving;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public boolean isMoving() {
        return isMoving;
    }
}

/*
 * Names where location data comes from: real, simulated, or locally faked.
 */
package via.driver.location;

public enum LocationSource {
    REAL, HB_SIMULATION, LOCAL_FAKE_LOCATION
}

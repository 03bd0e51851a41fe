/*
 * Each array maps a LocationSource ordinal to the case number that its LocationTracker switch
 * tests. They are filled once in the static initializer; a mode left unset would read 0 and match
 * no case.
 */
package via.driver.location;

// Ordinal lookup tables used by the switches over LocationSource in LocationTracker.
public final class WhenMappings {
    /**
     * getCurrentLocation reads this one; startLocationUpdates reads $3, requestSingleLocation
     * reads $2 and onLocationChanged reads $0.
     */
    public static final int[] $EnumSwitchMapping$1 = new int[LocationSource.values().length];
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$0;

    static {
        LocationSource real = LocationSource.REAL;
        $EnumSwitchMapping$1[real.ordinal()] = 1;
        LocationSource hbSimulation = LocationSource.HB_SIMULATION;
        $EnumSwitchMapping$1[hbSimulation.ordinal()] = 2;
        LocationSource localFakeLocation = LocationSource.LOCAL_FAKE_LOCATION;
        $EnumSwitchMapping$1[localFakeLocation.ordinal()] = 3;
        $EnumSwitchMapping$3 = new int[LocationSource.values().length];
        $EnumSwitchMapping$3[real.ordinal()] = 1;
        $EnumSwitchMapping$3[hbSimulation.ordinal()] = 2;
        $EnumSwitchMapping$3[localFakeLocation.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[LocationSource.values().length];
        $EnumSwitchMapping$2[real.ordinal()] = 1;
        // This table puts LOCAL_FAKE_LOCATION before HB_SIMULATION, unlike the others.
        // requestSingleLocation handles cases 2 and 3 the same way, so the order has no effect
        // there.
        $EnumSwitchMapping$2[localFakeLocation.ordinal()] = 2;
        $EnumSwitchMapping$2[hbSimulation.ordinal()] = 3;
        $EnumSwitchMapping$0 = new int[LocationSource.values().length];
        $EnumSwitchMapping$0[real.ordinal()] = 1;
        $EnumSwitchMapping$0[hbSimulation.ordinal()] = 2;
        $EnumSwitchMapping$0[localFakeLocation.ordinal()] = 3;
    }
}

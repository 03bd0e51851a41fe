package via.driver.v2.navigation;

import via.driver.viewmodel.stops.StopType;

public final class StopTypeSwitchMap {
    /**
     * Indexed by StopType ordinal. WAIT reads 1, and every other constant reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[StopType.values().length];

    static {
        $EnumSwitchMapping$0[StopType.WAIT.ordinal()] = 1;
    }
}

package via.driver.v2.navigation;

import via.driver.viewmodel.stops.StopKind;

public final class StopTypeSwitchMap {
    /**
     * Indexed by StopKind ordinal. WAIT reads 1, and every other constant reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[StopKind.values().length];

    static {
        $EnumSwitchMapping$0[StopKind.WAIT.ordinal()] = 1;
    }
}

/*
 * Case numbers for int switches: STOPLESS is 1 and REGULAR_STOPS_AND_NAVIGATION is 2, while ONLINE
 * stays 0 and so reaches a switch's default branch.
 */
package via.driver.v2.plan;

import via.driver.v2.model.PointState;

// Ordinal lookup tables for switches over RouteMode and PointState.
public final class RouteModeSwitchMap {
    public static final int[] $SwitchMap$via$driver$v2$plan$RouteMode = new int[RouteMode.values().length];
    public static final int[] $SwitchMap$via$driver$v2$model$PointState;

    static {
        $SwitchMap$via$driver$v2$plan$RouteMode[RouteMode.STOPLESS.ordinal()] = 1;
        $SwitchMap$via$driver$v2$plan$RouteMode[RouteMode.REGULAR_STOPS_AND_NAVIGATION.ordinal()] = 2;
        // Only PENDING_TASKS gets case 1; every other PointState stays 0.
        $SwitchMap$via$driver$v2$model$PointState = new int[PointState.values().length];
        $SwitchMap$via$driver$v2$model$PointState[PointState.PENDING_TASKS.ordinal()] = 1;
    }
}

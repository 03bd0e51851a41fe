/*
 * Maps each MapNightMode constant's ordinal to a case number (DAY 1, NIGHT 2, AUTO 3), so a switch
 * over the enum can branch on plain ints.
 */
package via.driver.viewmodel;

import via.driver.model.settings.MapNightMode;

public final class MapNightModeSwitchMap {
    /**
     * Sized from values().length, so any constant not assigned below keeps 0.
     */
    public static final int[] $SwitchMap$via$driver$model$settings$MapNightMode = new int[MapNightMode.values().length];

    static {
        $SwitchMap$via$driver$model$settings$MapNightMode[MapNightMode.DAY.ordinal()] = 1;
        $SwitchMap$via$driver$model$settings$MapNightMode[MapNightMode.NIGHT.ordinal()] = 2;
        $SwitchMap$via$driver$model$settings$MapNightMode[MapNightMode.AUTO.ordinal()] = 3;
    }
}

/*
 * Gives each PointStatus and ActionType constant a case number for int switches. HEADING_TOWARDS
 * and FIXED map to 1, STOPPED_AT and RELATIVE map to 2, and any other constant keeps the array
 * default 0, which no case matches.
 */
package via.driver.v2.plan;

import via.driver.v2.model.plan.PointStatus;
import via.driver.v2.network.plan.ActionType;

// Ordinal lookup tables for switches over PointStatus and ActionType.
public final class PointStatusActionSwitchMap {
    public static final int[] $SwitchMap$via$driver$v2$model$plan$PointStatus = new int[PointStatus.values().length];
    public static final int[] $SwitchMap$via$driver$v2$network$plan$ActionType;

    static {
        $SwitchMap$via$driver$v2$model$plan$PointStatus[PointStatus.HEADING_TOWARDS.ordinal()] = 1;
        $SwitchMap$via$driver$v2$model$plan$PointStatus[PointStatus.STOPPED_AT.ordinal()] = 2;
        // The array is sized from values(), so every ordinal is a valid index.
        $SwitchMap$via$driver$v2$network$plan$ActionType = new int[ActionType.values().length];
        $SwitchMap$via$driver$v2$network$plan$ActionType[ActionType.FIXED.ordinal()] = 1;
        $SwitchMap$via$driver$v2$network$plan$ActionType[ActionType.RELATIVE.ordinal()] = 2;
    }
}

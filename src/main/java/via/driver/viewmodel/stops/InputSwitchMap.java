/*
 * Builds four static lookup tables, once at class initialization, that map an enum constant's
 * ordinal to a small case number. Two of the tables index IdentifierType and differ in their
 * second entry. Constants never written keep 0 and match no case.
 */
package via.driver.viewmodel.stops;

import via.driver.network.response.config.features.KeyboardInputType;
import via.driver.v2.network.plan.IdentifierType;
import via.driver.v2.stops.StopExtraAction;

public final class InputSwitchMap {
    public static final int[] $SwitchMap$via$driver$network$response$config$features$KeyboardInputType = new int[KeyboardInputType.values().length];
    public static final int[] $SwitchMap$via$driver$v2$network$plan$IdentifierType;
    public static final int[] $SwitchMap$via$driver$v2$network$plan$IdentifierType$;
    public static final int[] $SwitchMap$via$driver$v2$stops$StopExtraAction;

    static {
        $SwitchMap$via$driver$network$response$config$features$KeyboardInputType[KeyboardInputType.NUMBER.ordinal()] = 1;
        $SwitchMap$via$driver$network$response$config$features$KeyboardInputType[KeyboardInputType.TEXT.ordinal()] = 2;
        $SwitchMap$via$driver$v2$network$plan$IdentifierType = new int[IdentifierType.values().length];
        // SCAN_CODE is fetched once and reused, so it maps to 1 in both IdentifierType tables.
        IdentifierType scanCode = IdentifierType.SCAN_CODE;
        $SwitchMap$via$driver$v2$network$plan$IdentifierType[scanCode.ordinal()] = 1;
        $SwitchMap$via$driver$v2$network$plan$IdentifierType[IdentifierType.MANUAL_ACTION.ordinal()] = 2;
        // This second IdentifierType table differs from the first only in giving 2 to MANUAL_INPUT
        // instead of MANUAL_ACTION; in each table, the other of those two constants stays 0.
        $SwitchMap$via$driver$v2$network$plan$IdentifierType$ = new int[IdentifierType.values().length];
        $SwitchMap$via$driver$v2$network$plan$IdentifierType$[scanCode.ordinal()] = 1;
        $SwitchMap$via$driver$v2$network$plan$IdentifierType$[IdentifierType.MANUAL_INPUT.ordinal()] = 2;
        $SwitchMap$via$driver$v2$stops$StopExtraAction = new int[StopExtraAction.values().length];
        $SwitchMap$via$driver$v2$stops$StopExtraAction[StopExtraAction.DROP_OFF_ALL.ordinal()] = 1;
        $SwitchMap$via$driver$v2$stops$StopExtraAction[StopExtraAction.STUDENT_ID.ordinal()] = 2;
        $SwitchMap$via$driver$v2$stops$StopExtraAction[StopExtraAction.LEAVE_STATION.ordinal()] = 3;
    }
}

/*
 * Keeps one static int table per enum that maps each constant's ordinal to a small case number, so
 * that switch statements elsewhere can branch on a plain int. All tables are sized from
 * values().length and filled once, in the static initializer, when the class first loads. Any
 * constant that is never assigned keeps the array default of 0, which no switch case matches.
 */
package via.driver.v2.shift;

import via.driver.model.error.ErrorType;
import via.driver.v2.model.shift.ShiftType;

// Ordinal lookup tables for switches over enums.
public final class ShiftEnumMappings {
    /**
     * Indexed by ShiftState ordinal; all four constants assigned below get cases 1 to 4.
     */
    public static final int[] $SwitchMap$via$driver$v2$shift$ShiftState = new int[ShiftState.values().length];
    public static final int[] $SwitchMap$via$driver$v2$shift$ShiftStatus;
    /**
     * A second ShiftStatus table with the same contents as the one above, filled from the same
     * local constants.
     */
    public static final int[] $SwitchMap$via$driver$v2$shift$ShiftStatus$;
    public static final int[] $SwitchMap$via$driver$v2$model$shift$ShiftType;
    public static final int[] $SwitchMap$via$driver$model$error$ErrorType;

    static {
        $SwitchMap$via$driver$v2$shift$ShiftState[ShiftState.WAITING_FOR_PLAN_AFTER_END_SHIFT.ordinal()] = 1;
        $SwitchMap$via$driver$v2$shift$ShiftState[ShiftState.WAITING_FOR_PLAN_AFTER_START_SHIFT.ordinal()] = 2;
        $SwitchMap$via$driver$v2$shift$ShiftState[ShiftState.ON.ordinal()] = 3;
        $SwitchMap$via$driver$v2$shift$ShiftState[ShiftState.OFF.ordinal()] = 4;
        $SwitchMap$via$driver$v2$shift$ShiftStatus = new int[ShiftStatus.values().length];
        // The locals on and off are reused to fill both ShiftStatus tables; DELAYED is never
        // assigned, so it reads 0 in both.
        ShiftStatus on = ShiftStatus.ON;
        $SwitchMap$via$driver$v2$shift$ShiftStatus[on.ordinal()] = 1;
        ShiftStatus off = ShiftStatus.OFF;
        $SwitchMap$via$driver$v2$shift$ShiftStatus[off.ordinal()] = 2;
        $SwitchMap$via$driver$v2$shift$ShiftStatus$ = new int[ShiftStatus.values().length];
        $SwitchMap$via$driver$v2$shift$ShiftStatus$[on.ordinal()] = 1;
        $SwitchMap$via$driver$v2$shift$ShiftStatus$[off.ordinal()] = 2;
        // Only PREBOOKED (1) and FIXED_LINE (2) get cases; every other ShiftType, such as BLUE,
        // reads 0.
        $SwitchMap$via$driver$v2$model$shift$ShiftType = new int[ShiftType.values().length];
        $SwitchMap$via$driver$v2$model$shift$ShiftType[ShiftType.PREBOOKED.ordinal()] = 1;
        $SwitchMap$via$driver$v2$model$shift$ShiftType[ShiftType.FIXED_LINE.ordinal()] = 2;
        // Five ErrorType constants map to cases 1 through 5; any other error type reads 0.
        $SwitchMap$via$driver$model$error$ErrorType = new int[ErrorType.values().length];
        $SwitchMap$via$driver$model$error$ErrorType[ErrorType.PlateError.ordinal()] = 1;
        $SwitchMap$via$driver$model$error$ErrorType[ErrorType.LineError.ordinal()] = 2;
        $SwitchMap$via$driver$model$error$ErrorType[ErrorType.StartShiftInternalError.ordinal()] = 3;
        $SwitchMap$via$driver$model$error$ErrorType[ErrorType.GetAvailableShiftsInternalError.ordinal()] = 4;
        $SwitchMap$via$driver$model$error$ErrorType[ErrorType.EndShiftInternalError.ordinal()] = 5;
    }
}

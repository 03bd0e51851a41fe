/*
 * Maps each ShiftState ordinal to a small int for switching on shift state.
 * WAITING_FOR_PLAN_AFTER_START_SHIFT gets 1 and WAITING_FOR_PLAN_AFTER_END_SHIFT gets 2. Every
 * other state keeps the array's default 0.
 */
package via.driver.v2.heartbeat;

import via.driver.v2.shift.ShiftState;

public final class ShiftStateSwitchMap {
    public static final int[] $SwitchMap$via$driver$v2$shift$ShiftState = new int[ShiftState.values().length];

    static {
        $SwitchMap$via$driver$v2$shift$ShiftState[ShiftState.WAITING_FOR_PLAN_AFTER_START_SHIFT.ordinal()] = 1;
        $SwitchMap$via$driver$v2$shift$ShiftState[ShiftState.WAITING_FOR_PLAN_AFTER_END_SHIFT.ordinal()] = 2;
    }
}

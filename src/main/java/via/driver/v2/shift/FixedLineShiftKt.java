package via.driver.v2.shift;

import org.jetbrains.annotations.Nullable;

import via.driver.v2.model.shift.ShiftType;

/**
 * Extension method with business logic to check if the current shift is of type Fixed Line
 *
 * @return *true* if the current shift is of type fixed line
 */
public final class FixedLineShiftKt {
    /**
     * A null receiver returns false instead of throwing.
     */
    public static final boolean isFixedLine(@Nullable ShiftStatusUiData shiftStatus) {
        return shiftStatus != null && shiftStatus.getShiftType() == ShiftType.FIXED_LINE;
    }
}
